/*
 * Opens the dialer with the service number at index when the view is tapped. The index is only
 * used on click, so an out-of-range value throws at that point, not at construction.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打第index个客服电话
 */
final class PhoneClickListener implements View.OnClickListener {

	private final int index;
	final CustomServerActivity activity;

	PhoneClickListener(CustomServerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumbers[index])));
	}

}
