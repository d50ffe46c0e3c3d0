package com.norlemex.stock;

import android.view.View;

/**
 * 刷新按钮点击事件监听器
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
	 * 完成刷新动作
	 */
	@Override
	public final void onClick(View v) {
		// The host does all the work; this listener only forwards the click.
		activity.refresh();
	}
}
