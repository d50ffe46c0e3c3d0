/*
 * Shared static number and date formatters for quote display, plus a fund-code test. TradeSession
 * relies on timeFormat, dateTimeFormat and hourMinuteFormat. All instances use the default locale,
 * and the date formats also use the default time zone.
 */
package com.norlemex.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 行情所有格式化方法
 */
public final class QuoteFormats {
	//行情相关格式化
	public static DecimalFormat integerFormat = new DecimalFormat("#0");
	public static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
	public static DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
	public static DecimalFormat threeDecimalFormat = new DecimalFormat("#0.000");
	
	//日期时间格式化
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");		//20140605
	/**
	 * Output is 24-hour time, parsed as an int by isInTradingSession, e.g. "093000" becomes 93000.
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");			//235959
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");	//时:分
	
	/**
	 * Returns true when the trimmed code contains any of the six lowercase markers. Matching is
	 * case-sensitive, and null gives false.
	 */
	public static boolean isFundCode(String sStockCode){
		if(sStockCode==null)
			return false;		
		if( sStockCode.trim().contains("bg") ||
			sStockCode.trim().contains("jj")||
			sStockCode.trim().contains("kj")||
			sStockCode.trim().contains("fj")||
			sStockCode.trim().contains("etf")||
			sStockCode.trim().contains("lof"))
			return true;
		return false;
	}
	
}
