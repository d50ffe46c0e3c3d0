/*
 * Handles the dialog button that dials the service line. It opens the dialer prefilled with the
 * first configured number, then removes managed dialog 1000 so that the dialog is rebuilt the next
 * time it is shown.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打客服电话
 */
final class CallPhoneListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	CallPhoneListener(LoginActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CustomServerActivity.phoneNumbers[0])));
		activity.removeDialog(1000);
	}

}
