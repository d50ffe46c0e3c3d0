/*
 * Lists the sort screen's stock names, one row2 layout per name, backed by the activity's
 * stockNames list.
 */
package com.norlemex.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class SortStockListAdapter extends ArrayAdapter<String> {
	final SortStockActivity activity;
	SortStockListAdapter(SortStockActivity activity) {
		super(activity, R.layout.row2, activity.stockNames);
		this.activity = activity;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when no recycled view is offered; a recycled row just has its
		// label text replaced.
		if (null == v) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.row2, parent, false);
		}
		TextView textView = (TextView) (v.findViewById(R.id.label));
		// Reads stockNames directly. ArrayAdapter keeps a reference to that same list, so remove
		// and insert through the adapter are reflected here.
		textView.setText((CharSequence) activity.stockNames.get(position));
		return v;
	}
}
