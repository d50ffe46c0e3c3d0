/*
 * Dialog button handler that removes dialog 1002, the id CopyClickListener shows, from the host;
 * removeDialog drops the dialog so the next showDialog builds it again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击事件，关闭复制对话框
 */
final class DeleteDialogOkListener implements android.content.DialogInterface.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	DeleteDialogOkListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}

	/**
	 * 关闭复制对话框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1002);
	}
}
