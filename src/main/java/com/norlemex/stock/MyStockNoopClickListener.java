/*
 * Dialog button handler for MyStockActivity whose click does nothing beyond what the dialog itself
 * does.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockNoopClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockNoopClickListener(final MyStockActivity activity)
	{	
		this.activity = activity;
	}
	
	public final  void onClick(DialogInterface dialog, int which)
	{
		;
	}
}
