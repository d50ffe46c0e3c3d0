/*
 * Turns a tapped search-result row into a StockInfo and a StockCodeItem and puts both at the front
 * of the activity's two lists. It then refreshes the selected-stock adapter and selects the search
 * text.
 */
package com.norlemex.stock;

import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.norlemex.model.StockInfo;

final class AddMyStockItemClickListener implements AdapterView.OnItemClickListener
{
	final AddMyStockActivity activity;
	
	AddMyStockItemClickListener(final AddMyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView l, View v, int position, long id)
	{
		// 获取某一行
		Cursor cursor = (Cursor) ((Adapter) l.getAdapter()).getItem(position);
		
		// Reads columns 0 to 5 as strings and column 6 as a long, so the cursor's query must
		// return its columns in this order.
		StockInfo stockInfo = new StockInfo(cursor.getString(0),
											cursor.getString(1),
											cursor.getString(2),
											cursor.getString(3),
											cursor.getString(4),
											cursor.getString(5),
											cursor.getLong(6));
		
		// 已选择股票UI列表
		activity.searchResults.add(0, stockInfo);
		
		// Both lists get the new entry at index 0, so they stay aligned position for position,
		// newest first.
		StockCodeItem stockCodeItem = new StockCodeItem(activity,
														stockInfo.getId(),
														stockInfo.getName());
		// 已选择股票数据列表
		activity.selectedStocks.add(0, stockCodeItem);
		// The adapter is told only after selectedStocks changes, so the new row shows on screen.
		activity.selectedStockAdapter.notifyDataSetChanged();
		
		// 选择一条记录时，选中搜索股票框
		activity.stockSearchInput.selectAll();
	}
}
