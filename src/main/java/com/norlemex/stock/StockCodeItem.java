/*
 * Holds a stock symbol and name as public mutable fields, plus a fixed reference to an
 * AddMyStockActivity.
 */
package com.norlemex.stock;

/**
 * @desc 一条自选股列表的数据实体类
 */
final class StockCodeItem {
	final AddMyStockActivity activity;
	public String symbol;
	public String name;

	// 构造函数
	public StockCodeItem(AddMyStockActivity stockActivity, String symbol, String name) {
		this.activity = stockActivity;
		this.symbol = symbol;
		this.name = name;
	}

}
