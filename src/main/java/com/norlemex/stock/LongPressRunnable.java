package com.norlemex.stock;

final class LongPressRunnable implements Runnable {
	final LongPressTask task;

	LongPressRunnable(LongPressTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Acts only while unusedIndex is 4 and sets it to 2 first, so a repeat run does nothing.
		if (this.task.activity.unusedIndex == 4) {
			this.task.activity.unusedIndex = 2;
			KlineTouchListener.access$000(this.task.callback, this.task.event);
		}
	}
}
