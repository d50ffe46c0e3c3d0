/*
 * Sends the user from dialog 7001 to LoginActivity and removes that dialog. Login is started for a
 * result with request code 1000, so MyBaseActivity can react in onActivityResult when login
 * returns.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.content.Intent;

final class MyBaseLoginRedirectListener implements android.content.DialogInterface.OnClickListener {
	
	final MyBaseActivity activity;
	
    MyBaseLoginRedirectListener(MyBaseActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 1000);
		activity.removeDialog(7001);
	}

}
