/*
 * Switches to tab 0 showing the minute chart and its touch overlay, then starts an async "min"
 * load for the current symbol. Unlike tabs 1 and 2, there is no index-type check here.
 */
package com.norlemex.stock;

import android.view.View;

final class MinChartClickListener implements View.OnClickListener {
	final StockPageActivity activity;
	MinChartClickListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		StockPageActivity.switchTab(activity, 0, new View[]{activity.minView, activity.touchedView});
		new StockDataLoadTask(activity, "min", activity.stockSymbol).execute(new String[0]);
	}
}
