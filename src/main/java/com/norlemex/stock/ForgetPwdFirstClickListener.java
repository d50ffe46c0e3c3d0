/*
 * Click listener that requests a verification code through ForgetPwdActivity's static
 * requestVerifyCode, passing the activity it holds.
 */
package com.norlemex.stock;

import android.view.View;

final class ForgetPwdFirstClickListener implements View.OnClickListener {

	final ForgetPwdActivity activity;

	ForgetPwdFirstClickListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		ForgetPwdActivity.requestVerifyCode(activity);
		
	}
}
