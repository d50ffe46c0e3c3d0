package com.norlemex.stock;

import android.content.DialogInterface;

/**
 * Confirm button of dialog 1004: moves the chosen stock to the picked group first, then removes the dialog.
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
	   activity.moveStockToSelectedGroup();
	   activity.removeDialog(1004);
   }
}
