/*
 * Two public int values for one bar, 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 红色货币
 */
public class PairData extends SymbolKey {
	public int low, high;
}
