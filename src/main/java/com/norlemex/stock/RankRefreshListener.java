/*
 * Reloads the current ranking from the start: resetList runs before loadPage, so the new load
 * begins after whatever reset the activity performs.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 刷新按钮点击事件监听器
 */
final class RankRefreshListener implements View.OnClickListener {
	/** 宿主Activity */
	final RankPageActivity activity;

	/**
	 * 构造器
	 * @param rankPageActivity 宿主
	 */
	RankRefreshListener(RankPageActivity rankPageActivity) {
		activity = rankPageActivity;
	}
	
	/**
	 * 重载当前排行
	 */
	@Override
	public final void onClick(View v) {
		activity.resetList();
		activity.loadPage();
	}
}
