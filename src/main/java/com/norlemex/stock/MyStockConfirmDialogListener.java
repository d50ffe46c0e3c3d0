package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * Confirm button of dialog 1004: runs confirmDelete first, then removes the dialog.
 */
final class MyStockConfirmDialogListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockConfirmDialogListener(final MyStockActivity activity)
	{		
		this.activity = activity;
	}
	
	// 确定
   public final void onClick(DialogInterface dialog, int whichButton) 
   {   
	   MyStockActivity.confirmDelete(activity);
	   activity.removeDialog(1004);
   }
}
