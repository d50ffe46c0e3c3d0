/*
 * Public signal and trend values for one bar. fyValue links to a separate GridData object and is
 * null until set.
 */
package com.norlemex.view.chart.indicator;

import com.norlemex.view.chart.SymbolKey;

/**
 * 短线、中线信号和趋势
 */
public class DuanZhongData extends SymbolKey {
	public int date, buyPoint;
	/** 状态 */
	public int state;
	/** 上升、下降线 */
	public double upPrice, downPrice;
	public double priceLine;
	/** 同一天的中华方圆图 */
	public GridData fyValue;
}
