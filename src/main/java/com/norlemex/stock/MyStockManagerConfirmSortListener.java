package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * Confirm on dialog 1002 copies the checked stocks to the picked group first, then removes the dialog.
 */
final class MyStockManagerConfirmSortListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerConfirmSortListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
		MyStockManagerActivity.copySelected(activity);
	    activity.removeDialog(1002);
	}
}
