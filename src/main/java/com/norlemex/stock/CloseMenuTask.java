package com.norlemex.stock;

import java.util.TimerTask;

/**
 * Timer callback that closes the activity's options menu when it fires. It runs on the timer
 * thread, so the closing is handed to the activity's UI thread.
 */
final class CloseMenuTask extends TimerTask {
	final StockPageActivity activity;

	CloseMenuTask(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.closeOptionsMenu();
			}
		});
	}
}
