/*
 * Supplies the text of a stock suggestion for AddMyStockActivity: each cursor row is turned into
 * the string in its column index 2, which is the text the adapter reports for that row.
 */
package com.norlemex.stock;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * <b>股票联想词列表数据源转换器</b>
 * <p>用于将查询结果集转换为股票搜索联想词列表</p>
 */
final class StockCursorConverter implements SimpleCursorAdapter.CursorToStringConverter {
	/** 宿主 */
	final AddMyStockActivity activity;
	
	/**
	 * 构造函数
	 * @param myStockActivity 宿主
	 */
	StockCursorConverter(AddMyStockActivity myStockActivity) {
		activity = myStockActivity;
	}
	
	/**
	 * 实现CursorToStringConverter接口
	 */
	@Override
	public final CharSequence convertToString(Cursor cursor) {
		return cursor.getString(2);
	}
}
