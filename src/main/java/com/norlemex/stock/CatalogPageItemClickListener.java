/*
 * Opens StockPageActivity for the tapped row, passing its symbol, name and type plus comma-joined
 * lists of every loaded stock. Before the screen starts, it records an access date for the symbol
 * through the activity's dbHelper.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * @desc 板块、个股、自选股列表ListView单击事件监听类
 */
final class CatalogPageItemClickListener implements AdapterView.OnItemClickListener {
	final CatalogPageActivity activity;

	// 单击事件监听构造函数
	CatalogPageItemClickListener(CatalogPageActivity listActivity) {
		this.activity = listActivity;
	}

	// 单击某一行读取对应的股票名称、代码、类型，进入行情详情页面
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int entry, long id) {

		// entry is the row index in activity.stockList, the list the adapter draws.
		Map map = (Map) activity.stockList.get(entry);

		String symbol = (String) map.get("symbol");
		String stockName = (String) map.get("stockName");
		String stockType = (String) map.get("stockType");

		// The source extra is put as a char '1', so the reader must fetch it as a char; each
		// buffer starts with a comma, which substring(1) drops, e.g. ",A,B" becomes "A,B".
		android.content.Intent intent = new Intent();

		// 个股行情详情
		intent.putExtra("com.norlemex.stock.source", '1');
		// 股票代码
		intent.putExtra("com.norlemex.stock.symbol", symbol);
		// 证券名称
		intent.putExtra("com.norlemex.stock.stockName", stockName);
		// 股票类型
		intent.putExtra("com.norlemex.stock.stockType", stockType);
		// 其他板块个股代码
		intent.putExtra("com.norlemex.stock.symbols", activity.symbolBuffer.toString().substring(1));
		// 其他板块个股名称
		intent.putExtra("com.norlemex.stock.stockNames", activity.nameBuffer.toString().substring(1));
		// 其他板块个股类型
		intent.putExtra("com.norlemex.stock.stockTypes", activity.typeBuffer.toString().substring(1));
		activity.dbHelper.updateAccessDate(symbol);
		intent.setClass(activity, StockPageActivity.class);
		// 跳转到行情详情界面。
		activity.startActivity(intent);
	}

}
