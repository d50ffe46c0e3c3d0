/*
 * Holds one K-line bar with its price, volume and amount, plus slots for the indicator values of
 * the same bar; those slots stay null until attached.
 */
package com.norlemex.view.chart;

import com.norlemex.view.chart.indicator.BaguaData;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.CurveData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.FiveDayItem;
import com.norlemex.view.chart.indicator.MetricData;
import com.norlemex.view.chart.indicator.PairData;

/**
 * 一根K线
 */
public class QuoteRecord {
	/**
	 * Prices are floats, while volume and amount are longs, so totals beyond the int range still
	 * fit.
	 */
	public float high, low, open, close;
	/** 成交量 */
	public long volume;
	/** 成交额 */
	public long amount;
	public int index;
	/** 日期 */
	public String date;

	/** 短线 */
	public DuanZhongData prevDuanZhong;
	/** 中线 */
	public DuanZhongData nextDuanZhong;
	/** 红色货币 */
	public PairData pairData;
	/** 域加级别 */
	public FiveDayItem trendData;
	/** 八阵图 */
	public BaguaData baguaData;
	/** 资金 */
	public CapitalFlow shapeData;
	/** 子午线 */
	public CurveData curveData;
	/** 乾坤线 */
	public MetricData metricData;

	public QuoteRecord() {
	}

	/**
	 * The time argument is stored in date; index and every indicator slot keep their defaults of 0
	 * and null.
	 */
	public QuoteRecord(float high, float low, float open, float close, long volume, long amount, String time) {
		this.high = high;
		this.low = low;
		this.open = open;
		this.close = close;
		this.volume = volume;
		this.amount = amount;
		this.date = time;
	}
}
