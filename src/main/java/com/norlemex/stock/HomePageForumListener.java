/*
 * Home page click listener that opens HelpPageActivity and puts the forum page address in the url
 * extra.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomePageForumListener implements View.OnClickListener {

	final HomePageActivity activity;
	
	HomePageForumListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		Intent localIntent = new Intent(activity, HelpPageActivity.class);
		localIntent.putExtra("url", "http://stock.quotes.example/bbs/forum.php");
		activity.startActivity(localIntent);
	}
}
