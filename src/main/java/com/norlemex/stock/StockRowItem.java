package com.norlemex.stock;

/**
 * 自选股条目
 */
public final class StockRowItem {
	/** 父Activity */
	final MyStockManagerActivity activity;
	
	/** 显示名 */
	public String displayName;
	
	/** 组合ID或股票代码 */
	public String code;
	
	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 * @param name 条目的显示名，包括组合名和股票名
	 * @param code 条目的代码，包括组合ID和股票代码
	 */
	public StockRowItem(MyStockManagerActivity myStockManagerActivity, String name, String code) {
		// code holds a group id for group rows and a stock code for stock rows.
		activity = myStockManagerActivity;
		displayName = name;
		this.code = code;
	}
}
