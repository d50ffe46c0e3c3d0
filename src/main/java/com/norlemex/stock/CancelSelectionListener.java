/*
 * Click handler that finishes the add-stock screen without setting any result or saving the
 * selection.
 */
package com.norlemex.stock;

import android.view.View;

final class CancelSelectionListener implements android.view.View.OnClickListener {

	final AddMyStockActivity activity;
	CancelSelectionListener(AddMyStockActivity addMyStockActivity) {
		activity = addMyStockActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
