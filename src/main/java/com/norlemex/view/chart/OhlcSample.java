package com.norlemex.view.chart;

/**
 * 柱状图的一个柱：open为横坐标，high、low为柱的两端，startIndex、endIndex为颜色
 */
public class OhlcSample {
	public double open, high, low;
	public int startIndex, endIndex;
}
