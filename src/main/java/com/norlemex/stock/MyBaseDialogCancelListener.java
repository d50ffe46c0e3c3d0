/*
 * Removes dialog 9999 from MyBaseActivity when it is cancelled, so it is created again the next
 * time it is shown.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyBaseDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final MyBaseActivity activity;
	
    MyBaseDialogCancelListener(MyBaseActivity context) {
		this.activity = context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(9999);
	}

}
