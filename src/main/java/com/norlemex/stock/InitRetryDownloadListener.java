/*
 * Starts a new DownloadFileTask for the update package and removes the SHOW_UPDATE_VERSION dialog.
 * A fresh task is built on every press because an AsyncTask instance can execute only once.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class InitRetryDownloadListener implements DialogInterface.OnClickListener {
	
	final InitActivity activity;
	
    InitRetryDownloadListener(InitActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		DownloadFileTask downloadTask = new DownloadFileTask(activity);
		downloadTask.execute();
		activity.removeDialog(InitActivity.SHOW_UPDATE_VERSION);
	}

}
