/*
 * Holds a fixed tab index and passes it to DayGainPageTabActivity.selectTab on every click,
 * whichever view was clicked.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * <p>
 * 选中切换页，通过点击
 */
final class TabClickListener implements View.OnClickListener {

	private final int tabIndex;
	final DayGainPageTabActivity activity;

	TabClickListener(DayGainPageTabActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}
	
	public final void onClick(View view) {
		activity.selectTab(tabIndex);
	}
}
