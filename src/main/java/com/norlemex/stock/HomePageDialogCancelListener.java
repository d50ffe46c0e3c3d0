/*
 * Removes dialog 204 of HomePageActivity when it is cancelled, so the next showDialog creates it
 * anew.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class HomePageDialogCancelListener implements DialogInterface.OnCancelListener {

	final HomePageActivity activity;
	HomePageDialogCancelListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onCancel(DialogInterface dialogInterface) {
		activity.removeDialog (204);
	}
}
