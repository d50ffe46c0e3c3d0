/*
 * Dialog button handler that removes server dialog 11 without saving anything, so typed values are
 * dropped and the next showDialog(11) rebuilds it.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * 服务器设置对话框关闭事件
 */
final class ServerDialogDismissListener implements DialogInterface.OnClickListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	ServerDialogDismissListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}
	
	/**
	 * 关闭服务器设置对话框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(11);
	}
}
