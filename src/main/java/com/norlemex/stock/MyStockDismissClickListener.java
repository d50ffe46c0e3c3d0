/*
 * Dialog button handler for MyStockActivity with an empty body; its press changes no state.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockDismissClickListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockDismissClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		;
	}
}
