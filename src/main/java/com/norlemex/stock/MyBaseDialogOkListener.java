/*
 * Removes dialog 9999 on a button press, which forces MyBaseActivity to rebuild it on the next
 * showDialog(9999).
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyBaseDialogOkListener implements android.content.DialogInterface.OnClickListener {
	
	final MyBaseActivity activity;
	
    MyBaseDialogOkListener(MyBaseActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(9999);
	}

}
