/*
 * Opens the stock page for a tapped row of the recommendation list. It reads that row's map and
 * the comma-joined symbol, name and type lists built by RecommendFragment, and records the access
 * through dbHelper before starting the activity.
 */
package com.norlemex.stock.dailygain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlemex.stock.StockPageActivity;

import java.util.Map;

/**
 * 响应推荐股票tab每行点击事件
 */
final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	
	final RecommendFragment pager;
	RecommendItemClickListener(RecommendFragment pager) {
		this.pager = pager;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) pager.items.get(position);//根据点击的位置查找
		String symbol = map.get("symbol"); //股票代码
		String stockName = map.get("stockName"); //股票名称
		String stockType = map.get("stockType"); //股票类型
		Intent intent = new Intent();
		intent.putExtra("com.norlemex.stock.source", '1');
		intent.putExtra("com.norlemex.stock.symbol", symbol);
		intent.putExtra("com.norlemex.stock.stockName", stockName);
		intent.putExtra("com.norlemex.stock.stockType", stockType);
		// substring(1) drops the leading comma, e.g. ",A,B" becomes "A,B"; the lists keep the
		// order of items.
		intent.putExtra("com.norlemex.stock.symbols", pager.symbols.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockNames", pager.stockNames.toString().substring(1));
		intent.putExtra("com.norlemex.stock.stockTypes", pager.stockTypes.toString().substring(1));
		pager.activity.dbHelper.updateAccessDate(symbol);
		intent.setClass(pager.activity, StockPageActivity.class);
		pager.activity.startActivity(intent);
	}
	
}
