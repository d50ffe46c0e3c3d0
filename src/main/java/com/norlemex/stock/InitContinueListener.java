/*
 * On the continue button, removes the SHOW_UPDATE_VERSION dialog so it is rebuilt the next time,
 * then moves InitActivity on to login without updating.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class InitContinueListener implements DialogInterface.OnClickListener {
	
	final InitActivity activity;
	
    InitContinueListener(InitActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.removeDialog(InitActivity.SHOW_UPDATE_VERSION);
		activity.goToLogin();
	}

}
