/*
 * Delete button handler for one selected-stock row that removes that position and refreshes the
 * list.
 */
package com.norlemex.stock;

import android.view.View;

final class RemoveSelectedStockListener implements android.view.View.OnClickListener {

	private final int position;
	final SelectedStockAdapter adapter;

	RemoveSelectedStockListener(SelectedStockAdapter selectedStockAdapter, int position) {
		adapter = selectedStockAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Both lists are cut at the same index, so they must stay parallel.
		adapter.activity.selectedStocks.remove(position);
		adapter.activity.searchResults.remove(position);
		adapter.activity.selectedStockAdapter.notifyDataSetChanged();
	}

}
