/*
 * Click handler that checks the user_name stored in the USER_INFORMATION preferences: a non-empty
 * name shows dialog 201, while a missing or empty one stores a prompt text in SharedText.value and
 * shows dialog 7001.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.norlemex.common.SharedText;

final class LoginCheckClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	LoginCheckClickListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences sp = this.activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		String userName = sp.getString("user_name", null);
		if (userName != null && !"".equals(userName)) {
			this.activity.showDialog(201);
		} else {
			SharedText.value = "\u672c\u529f\u80fd\u9700\u8981\u767b\u5f55\u540e\u624d\u80fd\u8bbf\u95ee\uff0c\u662f\u5426\u767b\u5f55\uff1f";
			this.activity.showDialog(7001);
		}
	}
}
