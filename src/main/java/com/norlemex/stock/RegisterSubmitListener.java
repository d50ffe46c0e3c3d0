/*
 * Stores the register activity at construction and passes it on each tap, because
 * submitRegistration is static and takes the activity as an argument.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * Forwards the submit button tap to RegisterActivity.submitRegistration.
 */
final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;
	RegisterSubmitListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public final void onClick(View v) {
		RegisterActivity.submitRegistration(activity);
	}
}
