/*
 * Morning and afternoon session bounds as HHmmss integers, compared exclusively by
 * TradeSession.isInTradingSession.
 */
package com.norlemex.tradetime;

/**
 * 交易时间段
 */
public final class SessionTimes {
	
	public static int morningStart = 92500;
	public static int morningEnd = 113500;
	public static int afternoonStart = 125500;
	public static int afternoonEnd = 150500;
	
}
