/*
 * Handles a search result's add button outside manage mode. It adds the stock to groups through
 * StockMenuHelper when the search dialog has a database, and leaves the button unchanged.
 */
package com.norlemex.stock.search;

import android.view.View;

import com.norlemex.stockdb.StockDatabase;

final class AddStockClickListener implements View.OnClickListener {

	AddStockClickListener(SearchResultAdapter adapter, String symbol, String stockName, String stockType) {
		this.adapter = adapter;
		this.symbol = symbol;
		this.stockName = stockName;
		this.stockType = stockType;
	}
	public final void onClick(View view) {
	    StockDatabase databaseHelper = adapter.page.getDatabase();
	    if (databaseHelper != null) {
	    	StockMenuHelper.addStockToGroups(adapter.page.activity, databaseHelper, symbol, stockName, stockType);
	    }
	}
	
	final SearchResultAdapter adapter;
	private final String symbol;
	private final String stockName;
	private final String stockType;
}
