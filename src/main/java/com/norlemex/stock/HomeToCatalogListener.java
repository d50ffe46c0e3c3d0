/*
 * Opens CatalogActivity on click and does not finish the home page, so it stays beneath on the
 * back stack.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomeToCatalogListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
    HomeToCatalogListener(HomePageActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CatalogActivity.class);
		activity.startActivity(intent);
	}

}
