/*
 * Cancel listener that removes dialog 6001, so a later showDialog(6001) builds it anew instead of
 * reusing the old one.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
	final StockPageActivity activity;

	ProgressDialogCancelListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.removeDialog(6001);
	}
}
