/*
 * Holds the child views of one MyStockListAdapter row in the row's tag; a group row fills
 * codeButton, a stock row fills codeView, and the other field stays null.
 */
package com.norlemex.stock;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 自选股条目的视图对象持有者
 */
public final class StockRowHolder {
	/** 父Activity */
	final MyStockManagerActivity activity;
	
	/** 选择框 */
	public CheckBox checkBox;
	
	/** 代码占位 */
	public TextView codeView;
	
	/** 代码占位 */
	public Button codeButton;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	public StockRowHolder(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}
}
