/*
 * Home page click listener that opens RankPageActivity with a plain intent carrying no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageRankListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageRankListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent localIntent = new Intent(activity, RankPageActivity.class);
		activity.startActivity (localIntent);
	}
}
