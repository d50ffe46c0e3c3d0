/*
 * Click listener holding one ForgetPwdActivity. Clicks on any view it is attached to go to that
 * activity; the clicked view is ignored.
 */
package com.norlemex.stock;

import android.view.View;

final class ForgetPwdSecondClickListener implements View.OnClickListener {

	final ForgetPwdActivity activity;

	ForgetPwdSecondClickListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	/**
	 * Hands submission over to the activity's resetPassword.
	 */
	public final void onClick(View v) {
		ForgetPwdActivity.resetPassword(activity);
	}
}
