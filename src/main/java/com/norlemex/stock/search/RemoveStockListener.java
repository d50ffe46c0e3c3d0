/*
 * Handles the remove button in manage mode. It deletes the stock's t_mystock row for the current
 * groupId and shows a toast with the stock name. It then drops the symbol from myStockSymbols and
 * rebinds the same button as an add button. With no database, nothing happens.
 */
package com.norlemex.stock.search;

import android.app.Activity;
import android.view.View;

import com.norlemex.stockdb.StockDatabase;
import com.norlemex.util.ToastUtil;

final class RemoveStockListener implements View.OnClickListener {

	RemoveStockListener(SearchResultAdapter adapter, String symbol, String stockName, View view, String stockType) {
		this.adapter = adapter;
		this.symbol = symbol;
		this.stockName = stockName;
		this.view = view;
		this.stockType = stockType;
	}
	public final void onClick(View view) {
	    StockDatabase databaseHelper = adapter.page.getDatabase();
	    if (databaseHelper != null) {
	    	Activity activity = adapter.page.activity;
	    	int groupId = adapter.page.groupId;
	    	
        	StringBuffer deleteSql = new StringBuffer();
			// The delete matches both the group id and the quoted symbol, so the same stock kept
			// in another group is not removed.
			deleteSql.append("delete from ").append("t_mystock").append(" where ").append("mygroupid").append(" = ").append(groupId).append("  and ").append("stocksymbol").append(" ").append("= ").append("'").append(symbol).append("'");
        	databaseHelper.db.execSQL(deleteSql.toString());
        	ToastUtil.showShort(activity, "自选股：" + stockName + "，删除成功！");
	    	adapter.page.myStockSymbols.remove(this.symbol);
	    	adapter.setAddButton(this.view, this.symbol, this.stockName, this.stockType);
	    }
	}
	
	final SearchResultAdapter adapter;
	private final View view;
	private final String symbol;
	private final String stockName;
	private final String stockType;
}
