/*
 * A TimerTask that fires on the timer's thread. Each run posts one step to the settings screen's
 * handler, so the text field is changed on the handler's thread and not on the timer's.
 */
package com.norlemex.stock;

import android.view.MotionEvent;

import java.util.TimerTask;

public final class RepeatTouchTask extends TimerTask {
	boolean isIncrement;
	MotionEvent event;
	final SettingActivity activity;
	/**
	 * One runnable is built per task and reposted on every tick.
	 */
	private Runnable stepRunnable = new RepeatStepRunnable(this);
	
	public RepeatTouchTask(SettingActivity settingActivity, MotionEvent e, boolean increment) {
		activity = settingActivity;
		event = e;
		isIncrement = increment;
	}
	
	public final void run() {
		activity.handler.post(stepRunnable);
	}
}
