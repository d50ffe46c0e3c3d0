/*
 * Button handler that removes dialog 1001 without moving anything, so the dialog is rebuilt when
 * shown again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerDismissDialogListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerDismissDialogListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
	   activity.removeDialog(1001);
	}
}
