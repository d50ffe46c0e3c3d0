/*
 * Two public int values for one bar, both 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 八阵图
 */
public class BaguaData extends SymbolKey {
	public int signal, keepPoint;
}
