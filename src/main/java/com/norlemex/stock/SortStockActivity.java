/*
 * Lets the user reorder the stocks of one group by dragging. The group comes from the group_id
 * extra (default 1), and its stocks are loaded from dbHelper, each symbol is reloaded through
 * findStock, and the names are collected for the list adapter. The drop and fling listeners
 * attached to the TouchListView work on this activity. On pause, each adapter row is matched by
 * name to the first stock with that name, given its row index as its order, and all matched stocks
 * are written back in one updateStockOrders call.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.os.Bundle;

import com.norlemex.model.StockItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票分组中的界面
 * 
 */
public class SortStockActivity extends MyBaseListActivity {

	private int groupId; // 分组的ID

	List groupStocks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent activeIntent = getIntent();
		// With no extra, group 1 is used.
		groupId = activeIntent.getIntExtra("group_id", 1);
		groupStocks = dbHelper.getStocksInGroup(groupId);
		// Each symbol is replaced with the one findStock returns, so findStock must return a stock
		// for every symbol in the group.
		for (StockItem item : (List<StockItem>) groupStocks) {
			String symbol = item.getSymbol();
			StockItem stockItem = dbHelper
					.findStock(symbol, groupId);
			item.setSymbol(stockItem.getSymbol());
		}
		for (StockItem item : (List<StockItem>) groupStocks) {
			// stockNames follows the order of groupStocks.
			stockNames.add(item.getName());
		}
		setContentViewWithTitle(R.layout.sort_stock, 1);
		titleText.setText("自选股排序");
		sortAdapter = new SortStockListAdapter(this);
		setListAdapter(sortAdapter);

		TouchListView tlv = (TouchListView) getListView();
		tlv.setDropListener(dropListener);
		tlv.setFlingListener(flingListener);

	}

	SortStockListAdapter sortAdapter = null;

	ArrayList stockNames = new ArrayList();

	@Override
	protected void onPause() {
		List editedStocks = new ArrayList();
		int count = sortAdapter.getCount();
		// The row position becomes the order, so the top row gets order 0. A name matches only the
		// first stock carrying it, and unmatched rows are left out.
		for (int i = 0; i < count; i++) {
			String stockName = sortAdapter.getItem(i);
			for (StockItem item : (List<StockItem>) groupStocks) {
				if (stockName.equals(item.getName())) {
					item.setOrder(i);
					editedStocks.add(item);
					break;
				}
			}

		}
		dbHelper.updateStockOrders(editedStocks);
		super.onPause();
	}

	private PositionChangeListener dropListener = new SortItemMoveListener(this);

	private StockMarkerCallback flingListener = new SortStockListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
