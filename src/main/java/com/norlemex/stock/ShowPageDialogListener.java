/*
 * Shows stock page dialog 8002 when the bound view is clicked.
 */
package com.norlemex.stock;

import android.view.View;

final class ShowPageDialogListener implements View.OnClickListener {
	final StockPageActivity activity;
	ShowPageDialogListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		activity.showDialog(8002);
	}
}
