/*
 * Opens StockPageActivity for the tapped row of a StockListPage. It passes the row's symbol, name
 * and type, along with every symbol, name and type loaded on the page so far. It records the
 * access in the stock database before starting the activity.
 */
package com.norlemex.stock.dailygain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlemex.stock.StockPageActivity;

import java.util.Map;

final class StockItemClickListener implements AdapterView.OnItemClickListener {

	StockItemClickListener(StockListPage page) {
		this.page = page;
	}
	
	public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
		Map stockMap = (Map) page.stocks.get(index);
		String symbol = (String) stockMap.get("symbol");
		String name = (String) stockMap.get("stockName");
		String type = (String) stockMap.get("stockType");
		Intent intent = new Intent();
		intent.putExtra("com.norlemex.stock.source", '1');
		intent.putExtra("com.norlemex.stock.symbol", symbol);
		intent.putExtra("com.norlemex.stock.stockName", name);
		intent.putExtra("com.norlemex.stock.stockType", type);
		// The page buffers begin with a comma, which substring(1) drops; a buffer is non-empty
		// once any row has been loaded.
		intent.putExtra("com.norlemex.stock.symbols", page.symbols.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockNames", page.names.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockTypes", page.types.toString().substring(1));
        page.activity.dbHelper.updateAccessDate(symbol);
        intent.setClass(page.activity, StockPageActivity.class);
        page.activity.startActivity(intent);
		
	}

	final StockListPage page;
}
