/*
 * Dialog button handler that removes dialog 102 from SystemActivity's managed dialogs instead of
 * keeping it for reuse.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SystemDismissDialogListener implements android.content.DialogInterface.OnClickListener {

	final SystemActivity activity;
	SystemDismissDialogListener(SystemActivity systemActivity) {
		activity = systemActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		activity.removeDialog(102);
	}

}
