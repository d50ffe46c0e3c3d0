/*
 * Opens SortStockActivity for the group row at position and expects a result back under request
 * code 201.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 分组排序按钮单击事件
 */
final class SortStockClickListener implements View.OnClickListener {
	/** 宿主适配器 */
	final MyStockListAdapter adapter;
	
	/** 被点击行的索引 */
	private final int position;
	
	/**
	 * 构造器
	 * @param myStockListAdapter 宿主
	 * @param itemPosition 用户单击时交互条目的索引
	 */
	SortStockClickListener(MyStockListAdapter myStockListAdapter, int itemPosition) {
		adapter = myStockListAdapter;
		position = itemPosition;
	}
	
	/**
	 * 打开分组排序页面
	 */
	@Override
	public final void onClick(View v) {
		Intent sortIntent = new Intent(adapter.activity, SortStockActivity.class);
		// For group rows the code field holds the group id, so it must parse as an int; the
		// adapter binds this listener only to type 0 rows.
		sortIntent.putExtra("group_id", Integer.parseInt(((StockRowItem) adapter.activity.displayRows.get(position)).code));
		adapter.activity.startActivityForResult(sortIntent, 201);
	}
}
