/*
 * Removes dialog 1000 of ForgetPwdActivity when any of its buttons is pressed, so the next
 * showDialog builds it again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ForgetPwdDialogClickListener implements DialogInterface.OnClickListener {
	final ForgetPwdActivity activity;
	ForgetPwdDialogClickListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.removeDialog(1000);
	}
}
