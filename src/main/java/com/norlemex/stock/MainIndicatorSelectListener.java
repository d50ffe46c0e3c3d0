/*
 * Sets the main-chart indicator chosen in dialog 6001. It either resets the current tab's
 * indicators and reloads them, or just redraws the K-line view, and closes the dialog in both
 * cases.
 */
package com.norlemex.stock;

import android.view.View;

final class MainIndicatorSelectListener implements View.OnClickListener {
	private final int index;
	final StockPageActivity activity;
	MainIndicatorSelectListener(StockPageActivity a, int i) {
		activity = a;
		index = i;
	}
	public final void onClick(View v) {
		activity.mainIndicatorIndex = index;
		
		// 切换主图指标时，要刷新服务器数据
		if(StockPageActivity.needsIndicatorData(activity)) {
			// 重设画面相关数据
			StockPageActivity.resetKlineIndicators(activity, activity.currentTab);
			// 获取指标
			new IndicatorLoadTask(activity, activity.stockSymbol, 
					2, StockPageActivity.klineTypeBytes(activity)).execute();
		} else {
			// 刷新指标画面
			activity.refreshKlineView();
		}
		
		// 关闭对话框
		activity.removeDialog(6001);
	}
}
