/*
 * SimpleAdapter for day_gain_row rows that lets SimpleAdapter bind the mapped values, then sets
 * each row's image from the activity's icons array.
 */
package com.norlemex.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

final class DayGainAdapter extends SimpleAdapter {

	final StockPoolActivity activity;
	private List data;
	private String[] fromKeys;
	private int[] toViewIds;

	public DayGainAdapter(StockPoolActivity stockPoolActivity, Context context, List data, String[] from, int[] to)
	{
		super(context, data, R.layout.day_gain_row, from, to);
		activity = stockPoolActivity;
		fromKeys = from;
		this.data = data;
		toViewIds = to;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		
		ImageView imageView = (ImageView)view.findViewById(R.id.image);
		// icons is indexed by row position, so it needs at least one entry per data row or this
		// lookup throws.
		Drawable backgroundDrawable = activity.getResources().getDrawable(activity.icons[position]);
		imageView.setImageDrawable(backgroundDrawable);
		return view;
	}
}
