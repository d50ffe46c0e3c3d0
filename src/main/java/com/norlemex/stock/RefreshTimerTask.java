package com.norlemex.stock;

import java.util.TimerTask;

/**
 * A task that is meant to refresh the contents of the current window
 */
public final class RefreshTimerTask extends TimerTask {
	
	final StockPageActivity activity;
	private Runnable refreshRunnable = new RefreshRunnable(this);
	
	public RefreshTimerTask(StockPageActivity activity){
		this.activity= activity;
	}
	
	@Override
	public final void run() {
		// Runs on the timer thread, so the refresh is posted to the handler; one runnable is
		// reused for every tick.
		activity.handler.post(refreshRunnable);
	}

}
