/*
 * Treats cancelling the version-update dialog, for example with Back, the same as choosing to
 * continue: the dialog is removed and InitActivity goes on to login.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class InitCancelContinueListener implements DialogInterface.OnCancelListener {
	
	final InitActivity activity;
	
    InitCancelContinueListener(InitActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(InitActivity.SHOW_UPDATE_VERSION);
		activity.goToLogin();
	}

}
