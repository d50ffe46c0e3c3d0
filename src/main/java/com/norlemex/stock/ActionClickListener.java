/*
 * Click handler that makes the stock page reload its current data through reloadCurrentData.
 */
package com.norlemex.stock;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	ActionClickListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.reloadCurrentData();
	}
}
