/*
 * Copies whichButton into activity.selectedIndex; for a list item that is its position, and for a
 * dialog button it is a negative button constant.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerSortListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerSortListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
		activity.selectedIndex = whichButton;
	}
}
