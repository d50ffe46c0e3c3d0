/*
 * Seven public float values for one bar, all 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 乾坤线的七条线
 */
public class MetricData extends SymbolKey {
	public float minValue, maxValue, openValue, highValue, lowValue, closeValue, volumeValue;
}
