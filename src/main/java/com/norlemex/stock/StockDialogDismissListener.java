/*
 * Removes stock page dialog 201 on a button press, with no other action, so the next show rebuilds
 * it.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class StockDialogDismissListener implements DialogInterface.OnClickListener {
	final StockPageActivity activity;
	StockDialogDismissListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.removeDialog(201);
	}
}
