/*
 * Click handler for a stock row's checkbox: unchecking it also unchecks the nearest group row
 * above it and the select-all box, while checking it marks only the row itself.
 */
package com.norlemex.stock;

import android.view.View;
import android.widget.CheckBox;

/**
 * 股票项的选中事件，取消选中时同时取消所属组合的选中
 */
final class StockUncheckedListener implements View.OnClickListener {
	/** 宿主适配器 */
	final MyStockListAdapter adapter;
	
	/** 被点击行的索引 */
	private final int position;

	/**
	 * 构造器
	 * @param myStockListAdapter 宿主
	 * @param itemPosition 用户单击时交互条目的索引
	 */
	StockUncheckedListener(MyStockListAdapter myStockListAdapter, int itemPosition) {
		adapter = myStockListAdapter;
		position = itemPosition;
	}
	
	/**
	 * 未选中事件读取
	 */
	@Override
	public final void onClick(View v) {
		if (!((CheckBox) v).isChecked()) {
			int i = position;
			// 向上查找所属组合行
			while (!(Boolean) adapter.activity.isGroupRow.get(--i));
			// Example: with isGroupRow [true,false,false], unchecking row 2 walks up to row 0 and
			// clears that group's entry; the walk needs a group row somewhere above position.
			adapter.activity.checkedStates.put(i, false);
			adapter.notifyDataSetChanged();
			if (adapter.activity.selectAllBox.isChecked()) {
				adapter.activity.selectAllBox.setChecked(false);
			}
			adapter.activity.checkedStates.put(position, false);
		} else {
			adapter.activity.checkedStates.put(position, true);
		}
	}
}
