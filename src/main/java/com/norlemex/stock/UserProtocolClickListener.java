/*
 * Opens the user agreement bundled in the app's assets inside HelpPageActivity, passing its asset
 * path as the "url" extra.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class UserProtocolClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	UserProtocolClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HelpPageActivity.class);
		intent.putExtra("url", "file:///android_asset/user_protocol.html");
		activity.startActivity(intent);
	}
}
