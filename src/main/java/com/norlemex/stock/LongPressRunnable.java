package com.norlemex.stock;

final class LongPressRunnable implements Runnable {
	final LongPressTask task;

	LongPressRunnable(LongPressTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Acts only while touchMode is 4 and sets it to 2 first, so a repeat run does nothing.
		if (this.task.activity.touchMode == 4) {
			this.task.activity.touchMode = 2;
			KlineTouchListener.showCrosshair(this.task.callback, this.task.event);
		}
	}
}
