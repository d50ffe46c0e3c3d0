/*
 * Confirm button of dialog 1001: moves the checked stocks through
 * MyStockManagerActivity.moveSelected, then removes the dialog.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerConfirmListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerConfirmListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
	   MyStockManagerActivity.moveSelected(activity);
	   activity.removeDialog(1001);
	}
}
