/*
 * Five public int layout values for one bar, all 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 中华方圆图
 */
public class GridData extends SymbolKey {
	public int rows, cols, left, top, contractSize;
}
