/*
 * Opens RegisterActivity on click while keeping LoginActivity on the back stack, so leaving
 * registration returns to the login form.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到注册
 */
final class LoginToRegisterListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
    LoginToRegisterListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

}
