/*
 * Starts SystemActivity from the home page on click; the intent carries no extras and the home
 * page is not finished.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到系统设置page
 */
final class HomeToSystemListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
    HomeToSystemListener(HomePageActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SystemActivity.class);
		activity.startActivity(intent);
	}

}
