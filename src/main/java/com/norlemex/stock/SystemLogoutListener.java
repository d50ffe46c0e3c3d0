/*
 * Logs the user out on confirm: clears the stored cookie, user name and password in
 * USER_INFORMATION, turns off password saving, relabels the title as not logged in and opens
 * LoginActivity.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class SystemLogoutListener implements DialogInterface.OnClickListener {

	final SystemUserActivity activity;

	SystemLogoutListener(SystemUserActivity systemUserActivity) {
		activity = systemUserActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ConfirmSelectionListener reads user_name from this same preference file, so clearing it
		// here makes that screen ask for a login again.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("cookie", null);
		editor.putString("user_name", null);
		editor.putString("user_pwd", null);
		editor.putBoolean("save_pwd", false);
		// commit writes synchronously, so the values are cleared before LoginActivity starts.
		editor.commit();
		activity.titleText.setText("未登录");
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

}
