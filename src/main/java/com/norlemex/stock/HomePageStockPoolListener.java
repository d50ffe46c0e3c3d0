/*
 * Home page click listener that opens StockPoolActivity with a plain intent carrying no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageStockPoolListener implements View.OnClickListener {

	final HomePageActivity activity;

	HomePageStockPoolListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, StockPoolActivity.class);
		activity.startActivity(intent);
	}
}
