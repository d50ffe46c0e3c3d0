/*
 * Ten public float values for one bar, all 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 子午线的十条线
 */
public class CurveData extends SymbolKey {
	public float firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue, ninthValue, tenthValue;
}
