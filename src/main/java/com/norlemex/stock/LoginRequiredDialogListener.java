/*
 * Handles the confirm button of the price-alert dialog. If a user name is stored, it submits the
 * alert and closes dialog 201; if not, it shows the login prompt dialog 7001.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.norlemex.common.SharedText;

final class LoginRequiredDialogListener implements DialogInterface.OnClickListener {
	final StockPageActivity activity;
	LoginRequiredDialogListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		SharedPreferences preferences = activity.getSharedPreferences("USER_INFORMATION", Activity.MODE_PRIVATE);
		// Being logged in is judged only by whether a user_name entry exists in the private
		// USER_INFORMATION preferences. A stored empty name still passes.
		String userName = preferences.getString("user_name", null);
		
		if(userName != null) {
			StockPageActivity.submitPriceAlert(activity);
			
			// 关闭对话框
			activity.removeDialog(201);
		} else {
			// The prompt text is placed in the shared SharedText.value before dialog 7001 is
			// shown.
			SharedText.value = "本功能需要登录后才能访问，是否登录？";
			
			//弹出提示框：确认是否要登录？
			activity.showDialog(7001);
		}
	}
}
