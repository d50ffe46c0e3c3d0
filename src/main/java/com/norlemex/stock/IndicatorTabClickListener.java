/*
 * Selects the indicator tab at tabIndex and moves the highlight colour to it. It then either
 * fetches sub-chart indicator data or just redraws the K-line view.
 */
package com.norlemex.stock;

import android.graphics.Color;
import android.view.View;

final class IndicatorTabClickListener implements View.OnClickListener {
	private final int tabIndex;
	final StockPageActivity activity;
	IndicatorTabClickListener(StockPageActivity a, int idx) {
		activity = a;
		tabIndex = idx;
	}
	public final void onClick(View v) {
		// The old highlight must be cleared before indicatorIndex is overwritten; otherwise the
		// previous tab would stay highlighted.
		activity.indicatorButtons[activity.indicatorIndex].setBackgroundColor(Color.TRANSPARENT);
		activity.indicatorButtons[tabIndex].setBackgroundColor(activity.selectedColor);
		activity.indicatorIndex = tabIndex;
		
		if(StockPageActivity.needsIndicatorData(activity)) {
			// 获取指标-副图
			new IndicatorLoadTask(activity, activity.stockSymbol, 
					2, 
					StockPageActivity.klineTypeBytes(activity)).execute();
		} else {
			// 刷新指标画面
			activity.refreshKlineView();
		}
	}
}
