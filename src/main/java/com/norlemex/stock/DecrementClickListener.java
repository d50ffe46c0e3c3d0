/*
 * Lowers the refresh-interval field by one per click. The floor it stops at depends on the flag
 * passed at construction.
 */
package com.norlemex.stock;

import android.view.View;

final class DecrementClickListener implements View.OnClickListener {
	private final boolean increase;
	private final int limit;
	final SettingActivity activity;
	DecrementClickListener(SettingActivity a, boolean inc, int lim) {
		activity = a;
		increase = inc;
		limit = lim;
	}
	public final void onClick(View v) {
		String gapTime = activity.timeGapInput.getText().toString();
		int gap = 0;
		// An empty field is read as 0.
		if(null != gapTime && ! "".equals(gapTime)) {
			gap = Integer.parseInt(gapTime);
		}
		// With increase true the floor is activity.refreshCount; otherwise it is the limit
		// argument. For example, with limit 5 a field of 6 becomes 5, and a second click leaves it
		// at 5.
		if(increase) {
			if(gap > activity.refreshCount) {
				--gap;
				activity.timeGapInput.setText(String.valueOf(gap));
			}
		} else {
			if(gap > limit) {
				--gap;
				activity.timeGapInput.setText(String.valueOf(gap));
			}
		}
	}
}
