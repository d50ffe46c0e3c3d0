/*
 * When the dialog is cancelled, removes dialog 102 from the activity's managed dialogs so it is
 * built afresh the next time it is shown.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SystemDialogCancelListener implements android.content.DialogInterface.OnCancelListener {

	final SystemActivity activity;
	SystemDialogCancelListener(SystemActivity systemActivity) {
		activity = systemActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(102);
	}

}
