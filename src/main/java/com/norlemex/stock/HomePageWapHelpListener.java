/*
 * Home page click listener that opens HelpPageActivity and passes the mobile site address as the
 * url extra.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageWapHelpListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageWapHelpListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HelpPageActivity.class);
		intent.putExtra("url", "http://wap.quotes.example");
		activity.startActivity(intent);
	}
}
