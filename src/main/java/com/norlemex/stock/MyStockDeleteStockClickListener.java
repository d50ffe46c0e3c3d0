/*
 * Removes the stock activity.selectedSymbol from the group named by activity.selectedGroupName,
 * then reloads and redraws the list.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

import com.norlemex.model.StockGroup;
import com.norlemex.stockdb.StockDatabase;

final class MyStockDeleteStockClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockDeleteStockClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		StockDatabase db = activity.dbHelper;
		String selectedGroupName = activity.selectedGroupName;
		String selectedSymbol = activity.selectedSymbol;
		
		StockGroup stockGroup = db.findGroupByName(selectedGroupName);
		
		// Matching on both group id and symbol deletes only this group's entry; the same symbol
		// held in other groups is kept.
		db.db.execSQL("delete from t_mystock " +
					      "where mygroupid = " + stockGroup.getId() + "  " +
					      "and stocksymbol = ?", new Object[] { selectedSymbol });
		
		activity.refreshAll();
		((MyStockExpandableAdapter)activity.adapter).notifyDataSetChanged();
	}
}
