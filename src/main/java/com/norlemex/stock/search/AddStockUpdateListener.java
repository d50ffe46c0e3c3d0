/*
 * Handles the add button in manage mode. After adding the stock to groups, it records the symbol
 * in myStockSymbols and rebinds the same button as a remove button. The row therefore changes
 * state without a list refresh. With no database, nothing happens.
 */
package com.norlemex.stock.search;

import android.view.View;

import com.norlemex.stockdb.StockDatabase;

final class AddStockUpdateListener implements View.OnClickListener {

	AddStockUpdateListener(SearchResultAdapter adapter, String symbol, String stockName, String stockType, View view) {
		this.adapter = adapter;
		this.symbol = symbol;
		this.stockName = stockName;
		this.stockType = stockType;
		this.view = view;
	}
	public final void onClick(View view) {
	    StockDatabase databaseHelper = adapter.page.getDatabase();
	    if (databaseHelper != null) {
	    	StockMenuHelper.addStockToGroups(adapter.page.activity, databaseHelper, symbol, stockName, stockType);
	    	adapter.page.myStockSymbols.add(symbol);
	    	adapter.setRemoveButton(this.view, symbol, stockName, stockType);
	    }
	}
	
	final SearchResultAdapter adapter;
	private final View view;
	private final String symbol;
	private final String stockName;
	private final String stockType;
}
