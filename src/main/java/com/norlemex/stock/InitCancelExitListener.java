/*
 * Finishes InitActivity when the dialog this listener is attached to is cancelled, so backing out
 * of that dialog ends startup.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class InitCancelExitListener implements DialogInterface.OnCancelListener {
	
	final InitActivity activity;
	
    InitCancelExitListener(InitActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
		activity.finish();
	}

}
