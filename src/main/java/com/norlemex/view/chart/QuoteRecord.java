package com.norlemex.view.chart;

import com.norlemex.view.chart.indicator.BaguaData;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.CurveData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.FiveDayItem;
import com.norlemex.view.chart.indicator.MetricData;
import com.norlemex.view.chart.indicator.PairData;

/**
 * 一根K线：left最高价，top最低价，right开盘价，bottom收盘价
 */
public class QuoteRecord {
	public float left, top, right, bottom;
	/** 成交量 */
	public long timestamp;
	/** 成交额 */
	public long seq;
	public int index;
	/** 日期 */
	public String name;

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

	public QuoteRecord(float high, float low, float open, float close, long volume, long amount, String time) {
		this.left = high;
		this.top = low;
		this.right = open;
		this.bottom = close;
		this.timestamp = volume;
		this.seq = amount;
		this.name = time;
	}

	public float getHigh() {
		return left;
	}

	public float getLow() {
		return top;
	}

	public float getOpen() {
		return right;
	}

	public float getClose() {
		return bottom;
	}

	public long getVolume() {
		return timestamp;
	}

	public String getDate() {
		return name;
	}
}
