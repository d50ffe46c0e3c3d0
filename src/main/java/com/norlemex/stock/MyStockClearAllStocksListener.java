/*
 * Dialog button handler that deletes rows from t_stock through the activity's database helper.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockClearAllStocksListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockClearAllStocksListener(final MyStockActivity activity)
	{	
		this.activity = activity;
	}
	
	/**
	 * The statement has no where clause, so the whole table is emptied.
	 */
	public final  void onClick(DialogInterface dialog, int which)
	{
		// 清除所有数据
		activity.dbHelper.db.execSQL("delete from  t_stock");
	}
}
