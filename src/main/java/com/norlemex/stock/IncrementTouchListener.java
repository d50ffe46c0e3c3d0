/*
 * Gives the increase button press-and-hold behaviour: 500 ms after the press, a RepeatTouchTask
 * adds one to the interval every 100 ms until release or cancel.
 */
package com.norlemex.stock;

import android.view.MotionEvent;
import android.view.View;

final class IncrementTouchListener implements View.OnTouchListener {
	final SettingActivity activity;
	IncrementTouchListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			// 起动定时任务
			activity.touchHelper = new RepeatTouchTask(activity, event, true);
			// Each ACTION_DOWN replaces touchHelper, the same field the decrease button's listener
			// uses, so the UP or CANCEL event cancels the latest task.
			activity.timer.schedule(activity.touchHelper, 500, 100);
		} else if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.touchHelper != null) {
			// 取消定时任务
			activity.touchHelper.cancel();
			// purge drops the cancelled task from the activity's timer queue.
			activity.timer.purge();
		}
		// false keeps the event unconsumed so the tap still reaches the click listener.
		return false;
	}
}
