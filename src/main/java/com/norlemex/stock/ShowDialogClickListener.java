/*
 * Click handler that asks the stock page to show dialog 6001.
 */
package com.norlemex.stock;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	ShowDialogClickListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(6001);
	}
}
