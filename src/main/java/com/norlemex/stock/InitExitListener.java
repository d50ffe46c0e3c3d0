/*
 * Finishes InitActivity when the dialog button it is attached to is pressed, ending startup
 * instead of going on to login.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class InitExitListener implements DialogInterface.OnClickListener{
	
	final InitActivity activity;
	
    InitExitListener(InitActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}

}
