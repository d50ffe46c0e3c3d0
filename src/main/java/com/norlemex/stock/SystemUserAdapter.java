/*
 * SimpleAdapter for SystemUserActivity rows, sharing the system_row layout. getView defers
 * entirely to SimpleAdapter, so binding follows the given keys and view ids.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class SystemUserAdapter extends SimpleAdapter {

	final SystemUserActivity activity;
	private List data;
	private String[] fromKeys;
	private int[] toViewIds;

	public SystemUserAdapter(SystemUserActivity pActivity, Context context, List data, String[] from, int[] to)
	{
		super(context, data, R.layout.system_row, from, to);
		activity = pActivity;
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
