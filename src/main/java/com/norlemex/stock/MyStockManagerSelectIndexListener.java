/*
 * Stores the position of the tapped dialog item in activity.selectedIndex and does nothing else,
 * so the choice stays on the activity.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerSelectIndexListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerSelectIndexListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	// 选择某一项
	public final void onClick(DialogInterface dialog, int which)
	{   
       activity.selectedIndex = which;
	}
}
