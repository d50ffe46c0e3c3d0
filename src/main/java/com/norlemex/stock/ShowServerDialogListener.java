/*
 * Opens the server setting dialog with id 11, the same id that SaveServerSettingListener and the
 * two closing listeners remove again.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 打开服务器设置框按钮点击事件监听器
 */
final class ShowServerDialogListener implements View.OnClickListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	ShowServerDialogListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}

	/**
	 * 显示服务器设置盒
	 */
	@Override
	public final void onClick(View v) {
		activity.showDialog(11);
	}
}
