/*
 * Button handler that removes dialog 1000 without deleting anything, so the dialog is rebuilt when
 * shown again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerDismissListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerDismissListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
	    activity.removeDialog(1000);
	}
}
