/*
 * Switches the stock page to tab 1. Index-type ("zs") stocks get the no-data view; any other type
 * gets the queue view and a new queue request.
 */
package com.norlemex.stock;

import android.view.View;

final class ChartSwitchListener implements View.OnClickListener {
	final StockPageActivity activity;
	ChartSwitchListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		String stockFlag = activity.stockList.get(activity.currentIndex).getType();
		if("zs".equals(stockFlag)) {
			StockPageActivity.switchTab(activity, 1, new View[]{activity.noDataView});
		} else {
			StockPageActivity.switchTab(activity, 1, new View[]{activity.queueView});
			activity.requestQueue();
		}
	}
}
