/*
 * Raises the refresh-interval field by one per click, capped at 999.
 */
package com.norlemex.stock;

import android.view.View;

final class IncrementClickListener implements View.OnClickListener {
	final SettingActivity activity;
	IncrementClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final void onClick(View v) {
		String gapTime = activity.timeGapInput.getText().toString();
		int gap = 0;
		// An empty field is read as 0, so the first click writes 1. At 999 a click changes
		// nothing.
		if(null != gapTime && ! "".equals(gapTime)) {
			gap = Integer.parseInt(gapTime);
		}
		if(gap < 999) {
			activity.timeGapInput.setText(String.valueOf(++gap));
		}
	}
}
