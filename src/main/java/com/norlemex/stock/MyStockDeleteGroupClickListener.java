/*
 * Deletes the group named by activity.selectedGroupName along with its stocks, then reloads the
 * activity and redraws the expandable list.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

import com.norlemex.model.StockGroup;
import com.norlemex.stockdb.StockDatabase;

final class MyStockDeleteGroupClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockDeleteGroupClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		StockDatabase db = activity.dbHelper;
		String selectedGroupName = activity.selectedGroupName;
		
		// The group is looked up by name because t_mystock links stocks to a group by its id.
		StockGroup stockGroup = db.findGroupByName(selectedGroupName);
		
		db.db.execSQL("delete from t_mystock " +
	                      "where mygroupid = " + stockGroup.getId());
		
		// The stocks are removed by group id and the group row by name, both taken from the same
		// selection.
		db.db.execSQL("delete from t_mygroup " +
	                      "where name = ? ", new Object[] { selectedGroupName });
		
		// refreshAll reloads the data, then notifyDataSetChanged makes the adapter redraw.
		activity.refreshAll();
		((com.norlemex.stock.MyStockExpandableAdapter)activity.adapter).notifyDataSetChanged();
	}
}
