/*
 * Links the alert check box at index to the edit text at the same index. The text is editable only
 * while its box is checked.
 */
package com.norlemex.stock;

import android.view.View;

final class IndicatorCheckListener implements View.OnClickListener {
	private final int index;
	final StockPageActivity activity;
	IndicatorCheckListener(StockPageActivity a, int i) {
		activity = a;
		index = i;
	}
	public final void onClick(View v) {
		if (activity.alertCheckBoxes[index].isChecked()) {
			activity.alertEditTexts[index].setEnabled(true);
		} else {
			activity.alertEditTexts[index].setEnabled(false);
		}
	}
}
