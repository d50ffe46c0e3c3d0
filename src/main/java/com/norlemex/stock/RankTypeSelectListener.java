/*
 * Applies the ranking type at position index of the selection dialog: it copies the column, quote
 * fields, direction and label for that index from the activity's tables, derives rankCode, reloads
 * the list and updates the title texts, then removes dialog 1.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 选择排行类型对话框中的排行条目选择点击事件
 */
final class RankTypeSelectListener implements View.OnClickListener {
	/** 宿主Activity */
	final RankPageActivity activity;
	
	/** 被点击条目的索引 */
	private final int index;

	/**
	 * 构造器
	 * @param rankPageActivity 宿主
	 * @param position 条目索引
	 */
	RankTypeSelectListener(RankPageActivity rankPageActivity, int position) {
		activity = rankPageActivity;
		index = position;
	}
	
	/**
	 * 设置排行代码等参数，发起查询并更新UI
	 */
	@Override
	public final void onClick(View v) {
		activity.rankCode = new String(activity.rankColumn).trim();
		activity.rankColumn = activity.rankColumnTable[index];
		activity.quoteFields = activity.quoteFieldTable[index];
		activity.direction = activity.directionBytes[index];
		activity.title = activity.sortLabels[index];
		// rankCode is the trimmed string form of the newly chosen rankColumn bytes; RankLoadTask
		// and RankRowAdapter branch on it.
		activity.rankCode = new String(activity.rankColumn).trim();
		activity.resetList();
		activity.loadPage();
		activity.titleText.setText(new StringBuilder(String.valueOf(activity.title)).append("榜").toString());
		activity.columnButton.setText(activity.title);
		activity.removeDialog(1);
	}
}
