/*
 * Guards the copy action: the copy dialog (id 1002) opens only when at least one entry in the
 * host's checkedStates map is true, otherwise a long toast asks the user to pick stocks or groups
 * first.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.util.ToastUtil;

/**
 * 复制按钮文字单击事件
 */
final class CopyClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	CopyClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 显示复制对话框
	 */
	@Override
	public final void onClick(View view) {
		if (activity.checkedStates.containsValue(true)) {
			activity.showDialog(1002);
		} else {
			ToastUtil.showLong(activity, "请选择您想复制的股票或组合！");
		}
	}
}
