/*
 * Home page click listener that opens CustomServerActivity with a plain intent carrying no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageCustomServerListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageCustomServerListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CustomServerActivity.class);
		activity.startActivity (intent);
	}
}
