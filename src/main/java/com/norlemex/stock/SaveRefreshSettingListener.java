/*
 * Handles the save button of settings dialog 10. It reads the auto-refresh box and interval field
 * and checks the interval against a floor. On failure it shows message dialog 9999; on success it
 * commits auto_refresh and time_gap to the given preferences. Dialog 10 is removed afterwards in
 * both cases.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.norlemex.common.SharedText;

final class SaveRefreshSettingListener implements DialogInterface.OnClickListener {
	private final int minGap;
	private final boolean increase; 
	private final SharedPreferences preferences;
	final SettingActivity activity;
	SaveRefreshSettingListener(SettingActivity a, boolean inc, int gap, SharedPreferences p) {
		activity = a;
		increase = inc;
		minGap = gap;
		preferences = p;
	}
	public final void onClick(DialogInterface dialog, int which) {
		boolean autoRefresh = activity.autoRefreshBox.isChecked();
		String gapTime = activity.timeGapInput.getText().toString();
		// A blank or whitespace-only field falls back to 8 seconds, so with minGap 10 a blank
		// field is rejected.
		int gap = 8;
		if(null == gapTime || "".equals(gapTime.trim())) {
			; // 采用默认值    
		} else {
			gap = Integer.parseInt(gapTime);
		}
		
		// With increase false the floor is minGap. With increase true any value above 0 is
		// accepted.
		if(! increase) {
			// 普通用户刷新间隔时间不得小于最低间隔
			if(gap < minGap) {
				SharedText.value = "普通用户刷新间隔时间最低不小于" + minGap + "秒，请重新设置！";
				activity.showDialog(9999);
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("auto_refresh", autoRefresh);
				editor.putInt("time_gap", gap);
				// commit writes synchronously, before the dialog is removed below.
				editor.commit();
			}
		} else {
			// 刷新间隔时间必须大于0
			if(gap <= 0) {
				SharedText.value = "刷新间隔时间最低不小于" + activity.refreshCount + "秒，请重新设置！";
				activity.showDialog(9999);
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("auto_refresh", autoRefresh);
				editor.putInt("time_gap", gap);
				editor.commit();
			}
		}
		// This runs after both saving and rejection.
		activity.removeDialog(10);
	}
}
