/*
 * Closes register-screen dialog 1000 with removeDialog, so the next showDialog builds it afresh
 * instead of reusing the old instance.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class RegisterDialogOkListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	RegisterDialogOkListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.removeDialog(1000);
	}
}
