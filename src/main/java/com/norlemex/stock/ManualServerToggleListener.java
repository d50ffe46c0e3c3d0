/*
 * Keeps the server URL field of NetSettingActivity in step with the manual-setting checkbox: each
 * click enables urlEdit when manualCheckBox is checked and disables it otherwise.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 切换手动设置服务器按钮监听器
 */
final class ManualServerToggleListener implements View.OnClickListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	ManualServerToggleListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}
	
	/**
	 * 切换地址输入框
	 */
	@Override
	public final void onClick(View v) {
		if (activity.manualCheckBox.isChecked()) {
			activity.urlEdit.setEnabled(true);
		} else {
			activity.urlEdit.setEnabled(false);
		}
	}
}
