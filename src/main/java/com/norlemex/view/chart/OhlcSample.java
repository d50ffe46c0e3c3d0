/*
 * One bar's x position, base, value and two colours as public fields, all zero until set.
 */
package com.norlemex.view.chart;

/**
 * 柱状图的一个柱
 */
public class OhlcSample {
	public double x, base, value;
	public int color, negativeColor;
}
