/*
 * Dialog button handler for SystemUserActivity that does nothing, leaving only the dialog's own
 * default effect.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SystemUserDialogNoopListener implements DialogInterface.OnClickListener {

	final SystemUserActivity activity;

	SystemUserDialogNoopListener(SystemUserActivity systemUserActivity) {
		activity = systemUserActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
