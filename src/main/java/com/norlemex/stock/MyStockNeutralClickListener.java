/*
 * Dialog button handler for MyStockActivity with an empty body; pressing it changes no state.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockNeutralClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockNeutralClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		;
	}
}
