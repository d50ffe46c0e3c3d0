/*
 * Click handler that asks the host RankPageActivity to show its dialog with id 1, which
 * RankTypeSelectListener removes after a ranking type is picked.
 */
package com.norlemex.stock;

import android.view.View;

/**
 * 选择排行类型按钮点击事件处理
 */
final class RankFilterDialogListener implements View.OnClickListener {
	/** 宿主Activity */
	final RankPageActivity activity;

	/**
	 * 构造器
	 * @param rankPageActivity 宿主
	 */
	RankFilterDialogListener(RankPageActivity rankPageActivity) {
		activity = rankPageActivity;
	}
	
	/**
	 * 展示类型过滤框
	 */
	@Override
	public final void onClick(View v) {
		activity.showDialog(1);
	}
}
