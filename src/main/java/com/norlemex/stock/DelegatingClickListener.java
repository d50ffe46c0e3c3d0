/*
 * Click handler that passes the page's database helper and current symbol, name and type to
 * StockMenuHelper.addStockToGroups, reading them at click time.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.stock.search.StockMenuHelper;

final class DelegatingClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	DelegatingClickListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StockMenuHelper.addStockToGroups(activity, activity.dbHelper, activity.stockSymbol, activity.stockName,
				activity.stockType);
	}
}
