/*
 * Opens ForgetPwdActivity from the login screen on click; LoginActivity is not finished, so Back
 * returns to the login form.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到忘记密码
 */
final class LoginToForgetPwdListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
    LoginToForgetPwdListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ForgetPwdActivity.class);
		activity.startActivity(intent);
	}

}
