/*
 * Extends SimpleAdapter over day_gain_row so that, after the superclass binds each row's text, the
 * row also shows the drawable whose resource id sits at the same index in the activity's icons
 * array.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * @desc SimpleAdapter扩展类,为每一行设置图标
 */
final class DayGainAdapter2 extends SimpleAdapter {
	final DayGainActivity activity;

	private String fromKeys[];
	private List dataList;
	private int viewIds[];

	public DayGainAdapter2(DayGainActivity dayGainActivity, Context context, List list, String[] fromKeys, int[] viewId) {
		super(context, list, R.layout.day_gain_row, fromKeys, viewId);

		this.activity = dayGainActivity;
		this.fromKeys = fromKeys;
		this.dataList = list;
		this.viewIds = viewId;
	}

	@Override
	public final View getView(int entry, View view, ViewGroup viewGroup) {
		view = super.getView(entry, view, viewGroup);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// icons needs an entry for every row index, or this lookup throws.
		imageView.setImageDrawable(activity.getResources().getDrawable(activity.icons[entry]));
		return view;
	}
}
