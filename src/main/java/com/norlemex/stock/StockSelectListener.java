/*
 * Spinner selection handler that reads column 0 of the selected cursor row as a group id and
 * passes it to saveSelectedGroup; a null or closed cursor is skipped, and clearing the selection
 * does nothing.
 */
package com.norlemex.stock;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

final class StockSelectListener implements AdapterView.OnItemSelectedListener {
	final AddMyStockActivity activity;
	private final SimpleCursorAdapter adapter;

	StockSelectListener(AddMyStockActivity activity, SimpleCursorAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemSelected(AdapterView<?> view, View v, int pos, long id) {
		Cursor c = (Cursor) this.adapter.getItem(pos);
		if ((c != null) && (!c.isClosed())) {
			int groupId = c.getInt(0);
			this.activity.saveSelectedGroup(groupId);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> view) {
	}
}
