package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 指标排行条目点击事件
 */
final class RankItemClickListener implements View.OnClickListener {
	/** 宿主Activity */
	final RankActivity activity;

	/** 条目索引 */
	private final int index;

	/**
	 * 构造器
	 * @param rankActivity 宿主
	 * @param itemIndex 被单击条目的索引
	 */
	RankItemClickListener(RankActivity rankActivity, int itemIndex) {
		activity = rankActivity;
		index = itemIndex;
	}
	
	/**
	 * 计算排名查询的代码截取块，并打开排行页面
	 */
	@Override
	public final void onClick(View v) {
		// The index encodes period and rank type: with 5 labels, index 7 gives period 1 and rank
		// type 2.
		int periodIndex = index / activity.sortLabels.length;
		int rankIndex = index % activity.sortLabels.length;
		Intent intent = new Intent(activity, RankPageActivity.class);
		intent.putExtra("rankColumn", activity.rankColumnTable[rankIndex]);
		intent.putExtra("direction", activity.directionBytes[rankIndex]);
		intent.putExtra("period", activity.periodBytes[periodIndex]);
		// quoteFieldTable is indexed by the full index, the other tables by the split parts.
		intent.putExtra("qtPart", activity.quoteFieldTable[index]);
		intent.putExtra("rankTypeName", activity.sortLabels[rankIndex]);
		activity.startActivity(intent);
	}
}
