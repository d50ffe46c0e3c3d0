/*
 * Click handler for choosing a chart indicator: it moves the chosen name into slot 1 of
 * indicatorNames, relabels and rehighlights the buttons, then reloads or redraws the kline, saves
 * the order in preferences and removes dialog 6001.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.norlemex.common.IndicatorNames;

final class StockIndicatorClickListener implements View.OnClickListener {
	private final int index;
	final StockPageActivity activity;

	StockIndicatorClickListener(StockPageActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	} 
	
	@Override
	public final void onClick(View v) {
		// Put the chosen indicator first after volume and keep the others in their order
		String currentSel = this.activity.subTypeKeys[index]; 
		String[] reorderedNames = new String[this.activity.indicatorButtonIds.length];
		reorderedNames[0] = IndicatorNames.volume;
		reorderedNames[1] = currentSel;

		// Slot 0 is always volume, so the old list is read from index 1. Example: old [VOL, A, B,
		// C] with B chosen starts as [VOL, B], copies A, and on meeting B takes C in its place,
		// giving [VOL, B, A, C].
		int i = 1;
		for (int j = 2; j < this.activity.indicatorButtonIds.length; j++) {
			String name = this.activity.indicatorNames[i++];
			if (currentSel.equals(name)) {
				reorderedNames[j] = this.activity.indicatorNames[i++];
				continue;
			}

			reorderedNames[j] = name;
		}

		this.activity.indicatorNames = reorderedNames;
		// Button 0 keeps its text; the old highlight is cleared before button 1 is set, so button
		// 1 stays highlighted even if it was the one selected before.
		for (int k = 1; k < this.activity.indicatorButtons.length; k++) {
			this.activity.indicatorButtons[k].setText(this.activity.indicatorNames[k]);
		}

		this.activity.indicatorButtons[this.activity.indicatorIndex].setBackgroundColor(Color.TRANSPARENT);
		this.activity.indicatorButtons[1].setBackgroundColor(this.activity.selectedColor);
		this.activity.indicatorIndex = 1;

		StockPageActivity.resetKlineIndicators(this.activity, this.activity.currentTab);
		// A load task fetches indicator data when needsIndicatorData asks for it; otherwise the
		// kline view is only redrawn.
		if (StockPageActivity.needsIndicatorData(this.activity)) {
			new StringBuilder("\u52a0\u8f7d\u6570\u636e\uff0c\u526f\u56fe\u6307\u6807\uff1a")
					.append(this.activity.indicatorNames[this.activity.indicatorIndex]);
			new IndicatorLoadTask(this.activity, this.activity.stockSymbol, 2, StockPageActivity.klineTypeBytes(this.activity))
					.execute(new Void[0]);
		} else {
			this.activity.refreshKlineView();
		}
		//
		// Save to preferences
		//
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < this.activity.indicatorNames.length; k++) {
			sb.append(",").append(this.activity.indicatorNames[k]);
		}
		SharedPreferences settings = this.activity.getSharedPreferences("USER_HOBBY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// substring(1) drops the leading comma, so the stored text reads like VOL,B,A,C.
		editor.putString("technical_latest", sb.toString().substring(1));
		editor.commit();

		this.activity.removeDialog(6001);
	}
}
