/*
 * Adapts the host's displayRows into a list that mixes group rows and stock rows. groupPositions
 * sets each row's view type, which picks one of two layouts; checkedStates supplies each checkbox
 * state and isGroupRow picks the checkbox listener, so all of them are read at the same positions
 * as displayRows. Group rows get a sort button, stock rows a code label.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 自选股管理列表适配器
 */
final class MyStockListAdapter extends BaseAdapter {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/** 布局对象LayoutInflater */
	private LayoutInflater inflater;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 * @param context 上下文引用
	 */
	public MyStockListAdapter(MyStockManagerActivity myStockManagerActivity, Context context) {
		activity = myStockManagerActivity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 获取条目数
	 * @return int 条目数
	 */
	@Override
	public final int getCount() {
		// The row count comes from displayRows alone; checkedStates and isGroupRow are read at the
		// same positions and need entries for the whole range.
		return activity.displayRows.size();
	}

	/**
	 * 获取指定位置的条目对象
	 * @param position 位置索引
	 * @return Object 指定位置的条目对象
	 */
	@Override
	public final Object getItem(int position) {
		return activity.displayRows.get(position);
	}

	/**
	 * 获取指定位置条目的ID
	 * @param position 位置索引
	 * @return long 指定位置条目的ID
	 */
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	/**
	 * 获取指定位置条目的类型索引
	 * @param position 位置索引
	 * @return int 指定位置条目的类型索引
	 */
	@Override
	public final int getItemViewType(int position) {
		// Type 0 is a group row and type 1 a stock row; the value must stay below
		// getViewTypeCount, which returns 2.
		if (activity.groupPositions.contains(Integer.valueOf(position))) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * 获取指定位置的条目视图
	 * @param position 位置索引
	 * @param convertView 被替换的视图对象
	 * @param parent 父级视图
	 * @return View 最终用于显示的视图
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		StockRowHolder holder = null;
		int type = getItemViewType(position);
		// ListView only hands back a recycled view of the same type, so a non-null convertView
		// already carries a holder wired for this layout.
		if (convertView == null) {
			holder = new StockRowHolder(activity);
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.my_stock_manager2, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
				holder.codeButton = (Button) convertView.findViewById(R.id.sm_stock_code);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.my_stock_manager3, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
				holder.codeView = (TextView) convertView.findViewById(R.id.sm_stock_code);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (StockRowHolder) convertView.getTag();
		}
		holder.checkBox.setText(((StockRowItem) activity.displayRows.get(position)).displayName);
		// checkedStates needs an entry for every position, since the stored Boolean is unboxed
		// here.
		holder.checkBox.setChecked((Boolean) activity.checkedStates.get(position));
		switch (type) {
		case 0:
			// A new listener is bound on every call because a recycled view may still hold one for
			// a different position.
			holder.codeButton.setOnClickListener(new SortStockClickListener(this, position));
			break;
		case 1:
			holder.codeView.setText(((StockRowItem) activity.displayRows.get(position)).code);
			break;
		}
		
		// isGroupRow, not the view type, chooses the checkbox listener: group rows cascade to
		// their stocks, stock rows clear their group.
		if ((Boolean) activity.isGroupRow.get(position)) {
			holder.checkBox.setOnClickListener(new StockCheckedListener(this, position));
		} else {
			holder.checkBox.setOnClickListener(new StockUncheckedListener(this, position));
		}
		return convertView;
	}
	
	/**
	 * 获取条目类型的数目
	 * @return int 条目类型的数目
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
