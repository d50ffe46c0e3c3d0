/*
 * Enables the refresh-interval input whenever the auto-refresh box is checked and disables it
 * otherwise, re-checked on each click.
 */
package com.norlemex.stock;

import android.view.View;

final class AutoRefreshToggleListener implements View.OnClickListener {
	final SettingActivity activity;
	AutoRefreshToggleListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final void onClick(View v) {
		if (activity.autoRefreshBox.isChecked()) {
			activity.timeGapInput.setEnabled(true);
		} else {
			activity.timeGapInput.setEnabled(false);
		}
	}
}
