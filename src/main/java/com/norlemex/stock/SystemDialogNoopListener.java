/*
 * Dialog button handler that does nothing, so pressing the button only has the dialog's own
 * default effect.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SystemDialogNoopListener implements android.content.DialogInterface.OnClickListener {

	final SystemActivity activity;
	SystemDialogNoopListener(SystemActivity systemActivity) {
		activity = systemActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}

}
