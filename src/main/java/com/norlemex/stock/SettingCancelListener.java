/*
 * When dialog 10 is cancelled, it is removed so that the next show builds it again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnCancelListener {
	final SettingActivity activity;
	SettingCancelListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(10);
	}
}
