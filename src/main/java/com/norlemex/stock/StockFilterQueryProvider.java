/*
 * Supplies the cursor for the add-stock search box. The text after the last comma is matched
 * against the local t_stock table by code, by short name or by full name, depending on its form.
 * Rows with market 'pl' are excluded, results are ordered by latest access and then access count,
 * and at most 100 distinct rows are returned. The whole typed text is also stored as the
 * activity's pendingSymbol.
 */
package com.norlemex.stock;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

final class StockFilterQueryProvider implements FilterQueryProvider {
	final AddMyStockActivity activity;
	StockFilterQueryProvider(AddMyStockActivity activity) {
		this.activity = activity;
	}
	
	public final Cursor runQuery(CharSequence keywords) {
		Cursor myStockCursor = null;
		if(null != keywords) {
			String keyword = keywords.toString();
			String realKeyword = keyword;
			// Only the part after the last comma is searched; for example, "600000,60" searches
			// "60".
			if(keyword.contains(",")) {
				realKeyword = keyword.substring(keyword.lastIndexOf(",") + 1);
			}
			
			// Numeric text matches code anywhere in the string, so "60" finds every code
			// containing 60. An empty keyword fails both patterns and reaches the name query,
			// where "%%" matches every name.
			if(realKeyword.matches("-?\\d+\\.?\\d*")) {
				myStockCursor = activity.dbHelper.db.query(
						true, "t_stock", 
						new String[] {"_id", "code", "name", "type", "market", "simple_name", "latest_access_date"}, 
						"market != 'pl' and code like '%" + realKeyword + "%'", 
						null, null, null, "latest_access_date desc, access_num desc", "100"
				);
				if(null != myStockCursor) {
					myStockCursor.moveToFirst();
				}
				if(null != myStockCursor) {
					myStockCursor.moveToFirst();
				}
			} else if(realKeyword.matches("[a-z0-9*-]+$")) {
				myStockCursor = activity.dbHelper.db.query(
						true, "t_stock", 
						new String[] {"_id", "code", "name", "type", "market", "simple_name", "latest_access_date"}, 
						"market != 'pl' and simple_name like '" + realKeyword + "%'", 
						null, null, null, "latest_access_date desc, access_num desc", "100"
				);
				if(null != myStockCursor) {
					myStockCursor.moveToFirst();
				}
			} else {
				// 任意文字作为参数绑定，不拼接进SQL
				myStockCursor = activity.dbHelper.db.query(
						true, "t_stock", 
						new String[] {"_id", "code", "name", "type", "market", "simple_name", "latest_access_date"}, 
						"market != 'pl' and name like ?", 
						new String[] {"%" + realKeyword + "%"}, null, null, "latest_access_date desc, access_num desc", "100"
				);
				if(null != myStockCursor) {
					myStockCursor.moveToFirst();
				}
			}

			// Passing the cursor to the activity ties its deactivation and requery to the activity
			// lifecycle.
			activity.startManagingCursor(myStockCursor);
			activity.pendingSymbol = keyword;
		}
		// Null keywords return null without a query and leave pendingSymbol unchanged.
		return myStockCursor;
	}
}
