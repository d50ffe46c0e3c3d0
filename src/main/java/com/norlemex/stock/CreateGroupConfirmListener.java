/*
 * Handles the confirm button of the new-group dialog: it reads the name typed into the supplied
 * EditText, stores a new StockGroup through the host's dbHelper, then reloads the host list.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.widget.EditText;

import com.norlemex.model.StockGroup;
import com.norlemex.util.ToastUtil;

/**
 * 创建新组合的提交事件监听器
 */
final class CreateGroupConfirmListener implements DialogInterface.OnClickListener {

	/** 创建组合的数据输入框 */
	private final EditText groupNameInput;

	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 * @param editText 组合名称输入框
	 */
	CreateGroupConfirmListener(MyStockManagerActivity myStockManagerActivity, EditText editText) {
		activity = myStockManagerActivity;
		groupNameInput = editText;
	}
	
	/**
	 * 创建组合并刷新列表
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String groupName = groupNameInput.getText().toString();
		// An empty name stops here with a toast and no database call; a name made only of spaces
		// is not empty and passes through.
		if (groupName == null || "".equals(groupName)) {
			ToastUtil.showLong(activity, "组合名称不能为空");
		} else {
			StockGroup group = new StockGroup(groupName, "沪深股票");
			// addGroup reports failure as a non-empty message, which is toasted; the list is
			// refreshed in either case.
			String errorMsg = activity.dbHelper.addGroup(group);
			if (errorMsg != null && !"".equals(errorMsg)) {
				ToastUtil.showLong(activity, errorMsg);
			}
			// refresh runs first and the adapter is told its data changed afterwards, so the
			// redraw sees whatever refresh rebuilt.
			activity.refresh();
			activity.stockAdapter.notifyDataSetChanged();
		}
	}
}
