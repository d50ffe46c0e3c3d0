/*
 * Home page click listener that opens CatalogPageActivity. It passes extras for the list type, the
 * market and the stock type as byte values, and 指数 as the rank name.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageCatalogListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageCatalogListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CatalogPageActivity.class);
		intent.putExtra("symbolListType", (byte) 82);
		intent.putExtra("market", new byte[] {'h', 's'});
		// stockType is four bytes long, and its last two are zero.
		intent.putExtra("stockType", new byte[] {'z', 's', 0, 0});
		intent.putExtra("catalogRankName", "指数");
		activity.startActivity (intent);
	}
}
