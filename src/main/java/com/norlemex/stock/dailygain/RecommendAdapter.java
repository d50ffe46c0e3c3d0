/*
 * Binds each row map to R.layout.recomend_stock_tab_row. SimpleAdapter's own getView copies the
 * value under each from key into the view with the matching to id, and this class adds no behavior
 * to that.
 */
package com.norlemex.stock.dailygain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.norlemex.stock.R;

import java.util.List;

/**
 * 适配器
 */
final class RecommendAdapter extends SimpleAdapter {

	private List items ;
	private String[] columnKeys;
	private int[] columnIds;
	public RecommendAdapter(RecommendFragment pager, Context context,
			List data, String[] from, int[] to) {
		super(context, data, R.layout.recomend_stock_tab_row, from, to);
		RecommendAdapter.this.columnKeys = from;
		RecommendAdapter.this.items = data;
		RecommendAdapter.this.columnIds = to;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
	
}
