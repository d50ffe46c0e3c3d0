/*
 * When the server dialog is cancelled, for example with the back key, removes dialog 11 so the
 * next showDialog(11) builds a new one.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * 服务器设置对话框关闭事件
 */
final class ServerDialogCancelListener implements DialogInterface.OnCancelListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	ServerDialogCancelListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}
	
	/**
	 * 关闭服务器设置对话框
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(11);
	}
}
