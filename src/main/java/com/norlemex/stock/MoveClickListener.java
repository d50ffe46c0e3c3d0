/*
 * Opens the move dialog (id 1001) only if some entry of the host's checkedStates is true; with no
 * stock or group checked it shows a long toast asking for a selection instead.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.util.ToastUtil;

/**
 * 移动按钮文字单击事件
 */
final class MoveClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	MoveClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 显示移动股票的对话框
	 */
	@Override
	public final void onClick(View view) {
		if (activity.checkedStates.containsValue(true)) {
			activity.showDialog(1001);
		} else {
			ToastUtil.showLong(activity, "请选择您想移动的股票或组合！");
		}
	}
}
