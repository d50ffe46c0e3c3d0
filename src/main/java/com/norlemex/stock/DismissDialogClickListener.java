/*
 * Dialog button handler whose onClick does nothing, so any effect of the click comes from the
 * dialog itself; the host reference is kept but never read.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * 关闭对话框事件
 */
final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	DismissDialogClickListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 空实现
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
