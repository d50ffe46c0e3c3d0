/*
 * SimpleAdapter that binds maps to the system_row layout for EightKlineActivity. Each key in from
 * fills the view whose id sits at the same index in to. getView leaves all row building to
 * SimpleAdapter.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

final class EightKlineListAdapter extends SimpleAdapter {
	final EightKlineActivity activity;
	public EightKlineListAdapter(EightKlineActivity activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.system_row, from, to);
		this.activity = activity;
		keys = from;
		this.data = data;
		viewIds = to;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    return super.getView(position, convertView, parent);
    }
	
	private String[] keys;
	private int[] viewIds;
	private List<? extends Map<String, ?>> data;
}
