/*
 * Click handler for a group row's checkbox that cascades the new state to the stock rows below it
 * in the host's checkedStates; those rows run from position+1 up to, not including, the next row
 * flagged in isGroupRow or the list end.
 */
package com.norlemex.stock;

import android.view.View;
import android.widget.CheckBox;

/**
 * 组合行的选中事件，同时选中或取消其下的股票
 */
final class StockCheckedListener implements View.OnClickListener {
	/** 宿主适配器 */
	final MyStockListAdapter adapter;
	
	/** 被点击行的索引 */
	private final int position;
	
	/**
	 * 构造器
	 * @param myStockListAdapter 宿主
	 * @param itemPosition 用户单击时交互条目的索引
	 */
	StockCheckedListener(MyStockListAdapter myStockListAdapter, int itemPosition) {
		adapter = myStockListAdapter;
		position = itemPosition;
	}
	
	/**
	 * 选中事件读取
	 */
	@Override
	public final void onClick(View v) {
		// Example: with isGroupRow [true,false,false,true], checking row 0 sets entries 1 and 2 to
		// true and stops at row 3.
		if (((CheckBox) v).isChecked()) {
			int i = position;
			boolean needUpdate = false;
			if (position < adapter.activity.isGroupRow.size() - 1) {
				for (i = position + 1; i < adapter.activity.isGroupRow.size(); i++) {
					if ((Boolean) adapter.activity.isGroupRow.get(i)) {
						break;
					} else {
						adapter.activity.checkedStates.put(i, true);
						if (!needUpdate) {
							needUpdate = true;
						}
					}
				}
			}
			// The adapter is refreshed only if some stock row changed, so checking a group with no
			// stocks skips the redraw.
			if (needUpdate) {
				adapter.notifyDataSetChanged();
			}
			adapter.activity.checkedStates.put(position, true);
		} else {
			// For the last row nothing below is cleared.
			if (position < adapter.activity.isGroupRow.size() - 1) {
				for (int i = position + 1; i < adapter.activity.isGroupRow.size(); i++) {
					if ((Boolean) adapter.activity.isGroupRow.get(i)) {
						break;
					} else {
						adapter.activity.checkedStates.put(i, false);
					}
				}
				adapter.notifyDataSetChanged();
			}
			// Unchecking any group also unchecks the select-all box.
			if (adapter.activity.selectAllBox.isChecked()) {
				adapter.activity.selectAllBox.setChecked(false);
			}
			adapter.activity.checkedStates.put(position, false);
		}
	}
}
