/*
 * TimerTask that posts its single LongPressRunnable, created in the constructor, to the activity's
 * handler when the timer fires, so the crosshair step runs on the handler's thread with the stored
 * event and listener.
 */
package com.norlemex.stock;

import android.view.MotionEvent;

import java.util.TimerTask;

public final class LongPressTask extends TimerTask {

	private Runnable postRunnable;
	final StockPageActivity activity; 
	MotionEvent event;
	KlineTouchListener callback;

	public LongPressTask(StockPageActivity activity, MotionEvent event, KlineTouchListener callback) {
		this.postRunnable = new LongPressRunnable(this);
		this.activity = activity;
		this.event = event;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.activity.handler.post(this.postRunnable);
	}
}
