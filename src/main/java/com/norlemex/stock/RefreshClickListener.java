/*
 * Each click forwards to the static MyStockManagerActivity.openAddStock, passing the host
 * activity; nothing is refreshed here.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 添加自选按钮点击事件监听器
 */
final class RefreshClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	RefreshClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 打开添加自选股页面
	 */
	@Override
	public final void onClick(View v) {
		MyStockManagerActivity.openAddStock(activity);
	}
}
