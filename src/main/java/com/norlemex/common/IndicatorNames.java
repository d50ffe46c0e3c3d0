/*
 * Holds the display names of chart indicators as public static strings. IndicatorParams matches
 * the same text as literals, so a name changed here must also be changed there.
 */
package com.norlemex.common;

/**
 * 指标名称
 */
public final class IndicatorNames {
	
	/**
	 * These fields are not final, so any code can reassign them, and a reassigned value would no
	 * longer match the literals IndicatorParams compares against.
	 */
	public static String volume = "成交量";	
	public static String klineMa = "K线均线";
	public static String bollinger = "布林线";
	public static String bagua = "八阵图";
	public static String redCoinLow = "红色货币低点";
	public static String redCoinHigh = "红色货币高点";
	public static String midLineSignal = "中线信号";
	public static String midLineTrend = "中线趋势";
	public static String shortLineSignal = "短线信号";
	public static String shortLineTrend = "短线趋势";
	public static String chinaSquareChart = "中华方圆图";
	public static String regionLevel = "域加级别";
	public static String macd = "MACD";
	public static String kdj = "KDJ";
	public static String rsi = "RSI";
	public static String ziWuLine = "子午线";
	public static String qianKunLine = "乾坤线";
	public static String totalFunds = "总资金";
	public static String largeOrderFunds = "大单资金";
	public static String mediumOrderFunds = "中单资金";
	public static String cumulativeFunds = "累计资金";
}
