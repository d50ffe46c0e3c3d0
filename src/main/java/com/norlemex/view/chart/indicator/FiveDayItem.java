/*
 * Eight public int values for one bar, all 0 until assigned.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 域加级别
 */
public class FiveDayItem extends SymbolKey {
	public int signal, level, line3, line4, line5, line6, line7, line8;
}
