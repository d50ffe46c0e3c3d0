/*
 * Click listener for NetSettingActivity whose onClick returns at once, so a view using it reacts
 * to clicks with no effect.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 空实现的点击事件监听器
 */
final class NetSettingNoopListener implements View.OnClickListener {
	/** 宿主Activity */
	final NetSettingActivity activity;

	/**
	 * 构造器
	 * @param netSettingActivity 宿主
	 */
	NetSettingNoopListener(NetSettingActivity netSettingActivity) {
		activity = netSettingActivity;
	}
	
	/**
	 * 空实现
	 */
	@Override
	public final void onClick(View v) {
		return;
	}
}
