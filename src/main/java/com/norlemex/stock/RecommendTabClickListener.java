package com.norlemex.stock;

import android.view.View;

/**
 * 推荐股切换按钮点击事件监听器
 */
final class RecommendTabClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final RecomendStockTabActivity activity;
	
	/** 被点击按钮的标签索引 */
	private final int position;

	/**
	 * 构造器
	 * @param recomendStockTabActivity 宿主
	 * @param index 被点击按钮的标签索引
	 */
	RecommendTabClickListener(RecomendStockTabActivity recomendStockTabActivity, int index) {
		activity = recomendStockTabActivity;
		position = index;
	}
	
	/**
	 * 切换标签
	 */
	@Override
	public final void onClick(View v) {
		// The tab index is fixed when the listener is created.
		activity.selectTab(position);
	}
}
