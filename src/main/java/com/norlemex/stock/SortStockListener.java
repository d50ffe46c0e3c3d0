/*
 * Implements StockMarkerCallback for the sort screen, holding the activity but declaring no
 * methods of its own.
 */
package com.norlemex.stock;

final class SortStockListener implements StockMarkerCallback {
	final SortStockActivity activity;
	SortStockListener(SortStockActivity activity) {
		this.activity = activity;
	}
}
