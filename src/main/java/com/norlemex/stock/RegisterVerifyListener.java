package com.norlemex.stock;

import android.view.View;

/**
 * Forwards the verify button tap to RegisterActivity.verifyPhone.
 */
final class RegisterVerifyListener implements View.OnClickListener {
	final RegisterActivity activity;
	RegisterVerifyListener(RegisterActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		activity.verifyPhone();
	}
}
