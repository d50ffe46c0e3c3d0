/*
 * Shows the week K-line tab (index 4) with its float buttons, more button and touch overlay. It
 * then clears the old week chart and requests new K-line data.
 */
package com.norlemex.stock;

import android.view.View;

final class WeekKlineClickListener implements View.OnClickListener {
	final StockPageActivity activity;
	WeekKlineClickListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		// This branch runs only while lineHeight is still -1, so the first K-line tab opened
		// measures the chart area before drawing.
		if(activity.lineHeight == -1f) {
			StockPageActivity.measureKlineArea(activity);
			StockPageActivity.adjustFloatLayout(activity);
		}
		activity.hideTouchedKline();
		// 建立新的图时，初始化状态
		StockPageActivity.switchTabWithOverlay(activity, 4, new View[]{
				activity.weekKlineView, 
				activity.floatButtonView, 
				activity.moreButton, 
				activity.touchedKlineView
		});
		StockPageActivity.clearKlineFor(activity, activity.weekKlineView);
		// Only the first byte, 119, differs from the day and month tabs.
		StockPageActivity.requestKlineFor(activity, new Byte[] {
				(byte) 119, 
				(byte) 107
		});
	}
}
