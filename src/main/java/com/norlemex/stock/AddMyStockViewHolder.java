/*
 * Groups a title TextView, subtitle TextView and action Button, left null for callers to assign,
 * with a fixed AddMyStockActivity.
 */
package com.norlemex.stock;

import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * @desc 界面控件的Holder对象
 * 
 */
public final class AddMyStockViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public Button actionButton;
	final AddMyStockActivity activity;

	// 构造函数
	public AddMyStockViewHolder(AddMyStockActivity activity) {
		this.activity = activity;
	}

}
