package com.norlemex.stock;

import java.util.TimerTask;

/**
 * Timer callback that closes the activity's options menu when it fires.
 */
final class CloseMenuTask extends TimerTask {
	final StockPageActivity activity;

	CloseMenuTask(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.closeOptionsMenu();
	}
}
