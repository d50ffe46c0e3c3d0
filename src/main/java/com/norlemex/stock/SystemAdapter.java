/*
 * SimpleAdapter for SystemActivity rows in the system_row layout. getView defers entirely to
 * SimpleAdapter, so binding follows the from keys and to view ids passed in.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class SystemAdapter extends SimpleAdapter {

	final SystemActivity activity;
	private List data;
	private String[] fromKeys;
	private int[] toViewIds;

	public SystemAdapter(SystemActivity systemActivity, Context context, List data, String[] from, int[] to)
	{
		super(context, data, R.layout.system_row, from, to);
		activity = systemActivity;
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
