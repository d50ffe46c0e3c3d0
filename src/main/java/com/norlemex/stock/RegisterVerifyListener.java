/*
 * Stores the register activity at construction and passes it on each tap, because
 * requestVerifyCode is static and takes the activity as an argument.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * Forwards the verify button tap to RegisterActivity.requestVerifyCode.
 */
final class RegisterVerifyListener implements View.OnClickListener {
	final RegisterActivity activity;
	RegisterVerifyListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public final void onClick(View v) {
		RegisterActivity.requestVerifyCode(activity);
	}
}
