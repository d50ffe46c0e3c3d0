/*
 * Home page click listener that opens MyStockActivity with a plain intent carrying no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageMyStockListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageMyStockListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MyStockActivity.class);
		activity.startActivity (intent);
	}
}
