package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 红色货币：count低点，period高点
 */
public class PairData extends SymbolKey {
	public int count, period;
}
