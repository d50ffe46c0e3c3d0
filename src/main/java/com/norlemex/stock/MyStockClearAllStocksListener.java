package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * Empties the selected group of its stocks, then reloads the list.
 */
final class MyStockClearAllStocksListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockClearAllStocksListener(final MyStockActivity activity)
	{	
		this.activity = activity;
	}
	
	public final  void onClick(DialogInterface dialog, int which)
	{
		// 清除组合内所有股票
		activity.hotStockHelper.db.execSQL("delete from t_mystock where mygroupid = ?", new Object[] { activity.selectedGroupId });
		activity.refreshAll();
	}
}
