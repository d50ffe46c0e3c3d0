/*
 * Confirming the update dialog starts an AppDownloadTask for the activity and removes dialog 102;
 * the download then runs separately behind dialog 101.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class SystemUpdateConfirmListener implements android.content.DialogInterface.OnClickListener {

	final SystemActivity activity;
	SystemUpdateConfirmListener(SystemActivity systemActivity) {
		activity = systemActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		AppDownloadTask downloadTask = new AppDownloadTask(activity);
		downloadTask.execute();
		activity.removeDialog(102);
	}

}
