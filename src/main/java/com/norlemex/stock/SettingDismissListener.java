/*
 * Removes settings dialog 10 on a button press without saving anything, so the next show rebuilds
 * it.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	SettingDismissListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.removeDialog(10);
	}
}
