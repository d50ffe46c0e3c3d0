package com.norlemex.stock;

import com.norlemex.tradetime.TradeSession;

/**
 * A runnable that is meant to refresh the contents of the current window
 */
final class RefreshRunnable implements Runnable {
	
	final RefreshTimerTask task;

	RefreshRunnable(RefreshTimerTask task){
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Reloads only inside a trading session; outside it, ticks do nothing.
		if (TradeSession.isInTradingSession()) {
			StockPageActivity.refreshQuoteAuto(task.activity);
		}
	}

}
