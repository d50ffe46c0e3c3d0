/*
 * Loads quotes on the handler's thread, but only while TradeSession reports a trading session, so
 * timed runs outside a session do nothing.
 */
package com.norlemex.stock;

import com.norlemex.tradetime.TradeSession;

final class MyStockRefreshRunnable implements Runnable
{
	final MyStockRefreshTask task;
	
	MyStockRefreshRunnable(final MyStockRefreshTask task)
	{
		this.task = task;
	}
	
	public final void run()
	{
		if(TradeSession.isInTradingSession())
		{
			task.activity.loadQuotes();
		}
	}
}
