/*
 * SimpleAdapter for ZhongduanActivity rows in the text_desc layout. getView defers entirely to
 * SimpleAdapter, so each row shows the values mapped by the given from keys and to view ids.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class TerminalAdapter extends SimpleAdapter {

	private List data;
	private String[] fromKeys;
	private int[] toViewIds;
	final ZhongduanActivity activity;

	public TerminalAdapter(ZhongduanActivity zhongduanActivity, Context context, List data, String[] from, int[] to)
	{
		super(context, data, R.layout.text_desc, from, to);
		activity = zhongduanActivity;
		fromKeys = from;
		this.data = data;
		toViewIds = to;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return super.getView(position, convertView, parent);
	}
}
