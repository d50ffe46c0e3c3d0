package com.norlemex.stock;

import android.view.View;

/**
 * @desc 列表加载更多监听类
 */
final class CatalogPageLoadListener implements View.OnClickListener {
	final CatalogPageActivity activity;

	// 构造函数
	CatalogPageLoadListener(CatalogPageActivity listActivity) {
		this.activity = listActivity;
	}

	// 单击事件
	@Override
	public final void onClick(View view) {
		// The refresh is left entirely to refreshVisibleRows; the clicked view is ignored.
		activity.refreshVisibleRows();
	}

}
