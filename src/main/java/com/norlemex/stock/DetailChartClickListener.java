/*
 * Switches the stock page to tab 2. Index-type ("zs") stocks show the no-data view; others show
 * the detail view and start an async "detail" load for the current symbol.
 */
package com.norlemex.stock;

import android.view.View;

final class DetailChartClickListener implements View.OnClickListener {
	final StockPageActivity activity;
	DetailChartClickListener(StockPageActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		String stockFlag = activity.stockList.get(activity.currentIndex).getType();
		if("zs".equals(stockFlag)) {
			StockPageActivity.switchTab(activity, 2, new View[]{activity.noDataView});
		} else {
			StockPageActivity.switchTab(activity, 2, new View[]{activity.detailView});
			new StockDataLoadTask(activity, "detail", activity.stockSymbol).execute(new String[0]);
		}
	}
}
