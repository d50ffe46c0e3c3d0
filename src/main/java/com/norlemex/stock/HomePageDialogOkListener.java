/*
 * Removes dialog 204 when any of its buttons is pressed, the same as on cancel, so both ways out
 * clear it.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class HomePageDialogOkListener implements DialogInterface.OnClickListener {

	final HomePageActivity activity;
	HomePageDialogOkListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.removeDialog (204);
	}
}
