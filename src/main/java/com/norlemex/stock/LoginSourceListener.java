/*
 * Stores the account source as register_source in USER_INFORMATION from the checked button's
 * label: 电脑 gives 1 and 手机 gives 2. LoginTask uses this value to pick the login path, and
 * LoginFocusListener uses it to set input limits.
 */
package com.norlemex.stock;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** 切换登录注册来源监听
 */
final class LoginSourceListener implements RadioGroup.OnCheckedChangeListener {
	
	final LoginActivity activity;
	
    LoginSourceListener(LoginActivity context) {
		this.activity = context;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 获取选中单选按钮的ID
		int rid = group.getCheckedRadioButtonId();
		String selText = ((RadioButton) activity.findViewById(rid)).getText().toString().trim();
		if ("电脑".equals(selText)) {
			activity.getSharedPreferences("USER_INFORMATION",Context.MODE_PRIVATE).edit()
					.putInt("register_source", 1).commit();
			// Focus moves to the password field only after a recognised label has been saved.
			activity.passwordInput.requestFocus();
		} else if ("手机".equals(selText)) {
			activity.getSharedPreferences("USER_INFORMATION",Context.MODE_PRIVATE).edit()
				.putInt("register_source", 2).commit();
			activity.passwordInput.requestFocus();
		}
	}
}
