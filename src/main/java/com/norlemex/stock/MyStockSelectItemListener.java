/*
 * Stores the position of the tapped dialog item in activity.selectedGroupIndex and does nothing
 * else, so the chosen group stays on the activity.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockSelectItemListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockSelectItemListener(final MyStockActivity activity)
	{		
		this.activity = activity;
	}
	
	// 选择某一项
	public final void onClick(DialogInterface dialog, int which)
	{   
       activity.selectedGroupIndex = which;
	}
}
