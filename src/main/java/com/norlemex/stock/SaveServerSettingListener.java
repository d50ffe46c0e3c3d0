/*
 * Saves the manual server choice from NetSettingActivity's dialog: an address is required, and
 * both the checkbox state and the URL are written to the activity's prefs.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.norlemex.common.SharedText;
import com.norlemex.net.socket.SocketPool;

/**
 * 输入服务器地址提交按钮监听器
 */
final class SaveServerSettingListener implements DialogInterface.OnClickListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	SaveServerSettingListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}
	
	/**
	 * 保存服务器设置
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean checked = activity.manualCheckBox.isChecked();
		String manualUrl = activity.urlEdit.getText().toString();
		// A blank or space-only address sets the shared message text and shows dialog 9999 instead
		// of saving; neither preference is written then.
		if (manualUrl == null || "".equals(manualUrl.trim())) {
			SharedText.value = "服务器地址不能为空，请重新设置！";
			activity.showDialog(9999);
		} else {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("server_manual_setting", checked);
			editor.putString("server_manual_url", manualUrl);
			editor.commit();
		}
		// The socket pool is cleared and dialog 11 removed in both branches, also when nothing was
		// saved.
		SocketPool.clearPool();
		activity.removeDialog(11);
	}
}
