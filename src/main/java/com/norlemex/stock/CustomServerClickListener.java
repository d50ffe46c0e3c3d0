/*
 * Opens CustomServerActivity from the stock page on click. The stock page itself is not finished,
 * so it stays beneath the new screen.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class CustomServerClickListener implements View.OnClickListener {
	final StockPageActivity activity;
	CustomServerClickListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CustomServerActivity.class);
		activity.startActivity(intent);
	}
}
