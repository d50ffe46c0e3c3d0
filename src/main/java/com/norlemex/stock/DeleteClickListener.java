/*
 * Opens the delete confirmation dialog (id 1000) only if at least one entry of the host's
 * checkedStates is true; with nothing checked it shows a long toast asking the user to choose
 * stocks or groups.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.util.ToastUtil;

/**
 * 删除按钮点击事件监听器
 */
final class DeleteClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;
	
	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	DeleteClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 显示删除确认对话框
	 */
	@Override
	public final void onClick(View view) {
		if (activity.checkedStates.containsValue(true)) {
			activity.showDialog(1000);
		} else {
			ToastUtil.showLong(activity, "请选择您想删除的股票或组合！");
		}
	}
}
