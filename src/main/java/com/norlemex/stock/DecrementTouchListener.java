/*
 * Gives the decrease button press-and-hold behaviour: 500 ms after the press, a RepeatTouchTask
 * steps the interval down every 100 ms until release or cancel.
 */
package com.norlemex.stock;

import android.view.MotionEvent;
import android.view.View;

final class DecrementTouchListener implements View.OnTouchListener {
	final SettingActivity activity;
	DecrementTouchListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			// 起动定时任务
			activity.touchHelper = new RepeatTouchTask(activity, event, false);
			// The task is kept in the activity's touchHelper field so that the later, separate UP
			// or CANCEL event can cancel this same task.
			activity.timer.schedule(activity.touchHelper, 500, 100);
		} else if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.touchHelper != null) {
			// 取消定时任务
			activity.touchHelper.cancel();
			// purge removes cancelled tasks from the activity's shared timer queue.
			activity.timer.purge();
		}
		// Returning false leaves the event unconsumed, so the view still handles a plain tap as a
		// click.
		return false;
	}
}
