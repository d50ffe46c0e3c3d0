/*
 * When dialog 9999 is cancelled, removes it instead of only dismissing it, so the next
 * showDialog(9999) makes the activity build the dialog again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final LoginActivity activity;
	
    LoginDialogCancelListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(9999);
	}

}
