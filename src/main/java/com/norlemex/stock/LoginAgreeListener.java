/*
 * Records that the user accepted the app statement by setting app_statement to true in
 * SYSTEM_SETTING. Unlike the startup screen's listener, it starts no further work afterwards.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class LoginAgreeListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
    LoginAgreeListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		SharedPreferences sp = activity.getSharedPreferences("SYSTEM_SETTING",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("app_statement", true);
		editor.commit();
	}

}
