/*
 * A SimpleAdapter for settings-screen rows. It binds each map in data to the system_row layout,
 * putting the values under the from keys into the views with the to ids.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

final class SystemRowAdapter extends SimpleAdapter {
	final SettingActivity activity;
	private String from []; 
	private List data;
	private int to []; 
	public SystemRowAdapter(SettingActivity settingActivity, Context context, List data, String[] from, int[] to) {
		super(context, data, R.layout.system_row, from, to);
		activity = settingActivity;
		this.from = from; 
		this.data = data; 
		this.to = to; 
	}

	/**
	 * Row building is left to SimpleAdapter unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
}
