/*
 * Opens StockPageActivity for the tapped row of activity.items, sending its symbol, name and type
 * plus the comma-joined symbol, name and type lists of all loaded rows, after recording an access
 * date for the symbol through dbHelper.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * @desc 涨幅榜列表单击事件
 */
final class DayGainPageItemClickListener implements AdapterView.OnItemClickListener {
	final DayGainPageActivity activity;

	// 构造方法
	DayGainPageItemClickListener(DayGainPageActivity listActivity) {
		this.activity = listActivity;
	}

	// 单击行情列表上的一行后，跳转到行情详情StockPageActivity
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int entry, long id) {

		Map map = (Map) activity.items.get(entry);
		String symbol = (String) map.get("symbol");
		String stockName = (String) map.get("stockName");
		String stockType = (String) map.get("stockType");

		android.content.Intent intent = new Intent();

		// The source extra is a char, so the reader must fetch it as a char.
		intent.putExtra("com.norlemex.stock.source", '1');
		intent.putExtra("com.norlemex.stock.symbol", symbol);
		intent.putExtra("com.norlemex.stock.stockName", stockName);
		intent.putExtra("com.norlemex.stock.stockType", stockType);
		// Each buffer starts with a comma, which substring(1) removes, e.g. ",A,B" becomes "A,B".
		intent.putExtra("com.norlemex.stock.symbols", activity.symbolBuffer.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockNames", activity.nameBuffer.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockTypes", activity.typeBuffer.toString().substring(1));
		activity.dbHelper.updateAccessDate(symbol);

		intent.setClass(activity, StockPageActivity.class);

		activity.startActivity(intent);
	}
}
