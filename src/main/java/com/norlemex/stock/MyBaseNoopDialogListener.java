/*
 * Gives a dialog button a handler that does nothing, so pressing it runs no activity code and
 * leaves closing the dialog to the dialog itself.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyBaseNoopDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final MyBaseActivity activity;
	
    MyBaseNoopDialogListener(MyBaseActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
