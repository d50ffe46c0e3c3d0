/*
 * Home page click listener that opens ActionPwdActivity with a plain intent carrying no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageActionPwdListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageActionPwdListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent localIntent = new Intent(activity, ActionPwdActivity.class);
		activity.startActivity(localIntent);
	}
}
