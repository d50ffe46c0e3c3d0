/*
 * Sends the user from the host MyStockManagerActivity to HomePageActivity.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 首页按钮点击事件
 */
final class HomePageNavListener implements View.OnClickListener {
	/** 宿主Activity */
	final MyStockManagerActivity activity;

	/**
	 * 构造器
	 * @param myStockManagerActivity 宿主
	 */
	HomePageNavListener(MyStockManagerActivity myStockManagerActivity) {
		activity = myStockManagerActivity;
	}
	
	/**
	 * 导航到首页
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing HomePageActivity in the task, closing the
		// activities above it, instead of pushing another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
