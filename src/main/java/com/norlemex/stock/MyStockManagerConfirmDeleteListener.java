/*
 * Confirm button of dialog 1000: deletes the checked stocks through
 * MyStockManagerActivity.deleteSelected, then removes the dialog so it is rebuilt next time.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockManagerConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerConfirmDeleteListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{   
		MyStockManagerActivity.deleteSelected(activity);
	    activity.removeDialog(1000);
	}
}
