package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 
 * @desc 板块列表单击事件监听类
 * 
 */
final class CatalogItemClickListener implements View.OnClickListener {
	/**
	 * position indexes marketCodes, stockTypeCodes and catalogNames together, so all three arrays
	 * must have that index.
	 */
	private final int position;
	final CatalogActivity activity;

	// 监听类构造函数
	CatalogItemClickListener(CatalogActivity listActivity, int position) {
		// The list type sent is always byte 82, which the load and refresh tasks answer by
		// querying with stockType.
		this.activity = listActivity;
		this.position = position;
	}

	// 单击
	@Override
	public final void onClick(View view) {
		// 创建Intent
		Intent intent = new Intent(activity, CatalogPageActivity.class);
		// 股票列表类型
		intent.putExtra("symbolListType", (byte) 82);
		// 证券市场类型
		intent.putExtra("market", activity.marketCodes[position]);
		// 股票类型
		intent.putExtra("stockType", activity.stockTypeCodes[position]);
		// 排名类型
		intent.putExtra("catalogRankName", activity.catalogNames[position]);
		// 跳转到CatalogPageActivity
		activity.startActivity(intent);
	}
}
