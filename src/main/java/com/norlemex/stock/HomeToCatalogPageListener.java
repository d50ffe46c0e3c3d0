/*
 * Opens CatalogPageActivity with a fixed ranking setup titled 沪深A; the byte values for
 * symbolListType, market and stockType are read by that activity.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomeToCatalogPageListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
    HomeToCatalogPageListener(HomePageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CatalogPageActivity.class);
		intent.putExtra("symbolListType", (byte)82);
		intent.putExtra("market", new byte[]{104,115});
		
		intent.putExtra("stockType", new byte[]{97, 103, 0, 0});
		intent.putExtra("catalogRankName", "沪深A");
		activity.startActivity(intent);
	}
}
