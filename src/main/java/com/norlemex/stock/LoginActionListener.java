/*
 * Hands the login button click to the static LoginActivity.attemptLogin, passing the activity in
 * explicitly.
 */
package com.norlemex.stock;

import android.view.View;

final class LoginActionListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
    LoginActionListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		LoginActivity.attemptLogin(activity);
	}

}
