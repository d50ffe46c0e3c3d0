/*
 * Performs one press-and-hold step on the refresh-interval field, taking the direction and the
 * activity from its owning RepeatTouchTask.
 */
package com.norlemex.stock;

final class RepeatStepRunnable implements Runnable {
	final RepeatTouchTask owner;
	RepeatStepRunnable(RepeatTouchTask parent) {
		owner = parent;
	}
	
	public final void run() {
		String timeGap;
		int gap;
		
		// isIncrement true steps up to at most 999; false steps down, but never below
		// activity.refreshCount.
		if(owner.isIncrement) {
			// An empty field is read as 0. For example, at 998 one step writes 999 and later steps
			// leave it there.
			timeGap = owner.activity.timeGapInput.getText().toString();
			gap = 0;
			if(null != timeGap && ! "".equals(timeGap)) {
				gap = Integer.parseInt(timeGap);
			}
			if(gap < 999) {
				owner.activity.timeGapInput.setText(String.valueOf(++gap));
			}
		} else {
			timeGap = owner.activity.timeGapInput.getText().toString();
			gap = 0;
			if(null != timeGap && ! "".equals(timeGap)) {
				gap = Integer.parseInt(timeGap);
			}
			// For example, with refreshCount 3 a field of 5 becomes 4, then 3, then stays at 3.
			if(gap > owner.activity.refreshCount) {
				owner.activity.timeGapInput.setText(String.valueOf(--gap));
			}
		}
	}
}
