/*
 * Returns to the home page on click.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomeNavigationListener implements View.OnClickListener {
	final StockPageActivity activity;
	HomeNavigationListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		// If a home page is already in the task, CLEAR_TOP finishes the activities above it
		// instead of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
