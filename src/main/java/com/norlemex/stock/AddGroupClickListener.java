/*
 * Opens the group-creation input dialog of the host MyStockManagerActivity on each click, by
 * showing the dialog the host manages under id 1006.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 添加组合按钮单击事件监听器
 */
final class AddGroupClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	AddGroupClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 显示创建组合的输入框面板
	 */
	@Override
	public final void onClick(View view) {
		activity.showDialog(1006);
	}
}
