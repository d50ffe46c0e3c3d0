/*
 * Timer job that, on each tick, posts a MyStockRefreshRunnable to the activity's handler.
 */
package com.norlemex.stock;

import java.util.TimerTask;

/**
 * 刷新实时行情的后台线程。
 */
public final class MyStockRefreshTask extends TimerTask
{
	private Runnable refreshRunnable;
	
	final MyStockActivity activity;
	
	public MyStockRefreshTask(final MyStockActivity activity)
	{
		// The runnable is built once and reposted on every tick.
		this.refreshRunnable = new MyStockRefreshRunnable(this);
		this.activity = activity;
	}
	
	public final void run()
	{
		// A TimerTask runs on the Timer's own thread, so the work is handed to the handler instead
		// of touching views here.
		activity.handler.post(refreshRunnable);
	}
}
