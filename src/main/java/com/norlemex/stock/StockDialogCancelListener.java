/*
 * When stock page dialog 201 is cancelled, it is removed so that the next show builds it again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class StockDialogCancelListener implements DialogInterface.OnCancelListener {
	final StockPageActivity activity;
	StockDialogCancelListener(StockPageActivity a) {
		activity = a;
	}
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(201);
	}
}
