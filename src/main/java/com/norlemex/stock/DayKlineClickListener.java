/*
 * Shows the day K-line tab (index 3) together with its float buttons, more button and touch
 * overlay. It then clears the old day chart and requests new K-line data.
 */
package com.norlemex.stock;

import android.view.View;

final class DayKlineClickListener implements View.OnClickListener {
	final StockPageActivity activity;
	DayKlineClickListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		// Measuring and float layout run only while lineHeight is still -1, whichever K-line tab
		// is opened first.
		if(activity.lineHeight == -1f) {
			StockPageActivity.measureKlineArea(activity);
			StockPageActivity.adjustFloatLayout(activity);
		}
		activity.hideTouchedKline();
		// 建立新的图时，初始化状态
		StockPageActivity.switchTabWithOverlay(activity, 3, new View[]{
				activity.dayKlineView, 
				activity.floatButtonView, 
				activity.moreButton, 
				activity.touchedKlineView
		});
		StockPageActivity.clearKlineFor(activity, activity.dayKlineView);
		// Only the first byte code differs between the day (100), week (119) and month (109) tabs.
		// The second, 107, is shared by all three.
		StockPageActivity.requestKlineFor(activity, new Byte[] {
				(byte) 100, 
				(byte) 107
		});
	}
}
