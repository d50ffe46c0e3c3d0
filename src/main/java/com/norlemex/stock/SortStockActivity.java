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

	List stockGroups;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent activeIntent = getIntent();
		groupId = activeIntent.getIntExtra("group_id", 1);
		stockGroups = dbHelper.getStocksInGroup(groupId);
		for (StockItem item : (List<StockItem>) stockGroups) {
			String stockAccount = item.getSymbol();
			StockItem stockItem = dbHelper
					.findStock(stockAccount, groupId);
			item.setSymbol(stockItem.getSymbol());
		}
		for (StockItem item : (List<StockItem>) stockGroups) {
			stockNames.add(item.getName());
		}
		setContentViewWithTitle(R.layout.sort_stock, 1);
		titleText.setText("自选股排序");
		sortAdapter = new SortStockListAdapter(this);
		setListAdapter(sortAdapter);

		TouchListView tlv = (TouchListView) getListView();
		tlv.setDropListener(dragListener);
		tlv.setFlingListener(dropListener);

	}

	SortStockListAdapter sortAdapter = null;

	ArrayList stockNames = new ArrayList();

	@Override
	protected void onPause() {
		List editedStockGroups = new ArrayList();
		int count = sortAdapter.getCount();
		for (int i = 0; i < count; i++) {
			String stockName = (String) sortAdapter.getItem(i);
			for (StockItem item : (List<StockItem>) stockGroups) {
				if (stockName.equals(item.getName())) {
					item.setOrder(i);
					editedStockGroups.add(item);
					break;
				}
			}

		}
		dbHelper.updateStockOrders(editedStockGroups);
		super.onPause();
	}

	private PositionChangeListener dragListener = new SortItemMoveListener(this);

	private StockMarkerCallback dropListener = new SortStockListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
