/*
 * Dialog button handler for MyStockActivity with an empty body, so pressing its button changes no
 * state.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockCancelClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockCancelClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		;
	}
}
