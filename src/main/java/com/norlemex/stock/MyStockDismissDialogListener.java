/*
 * Cancel button of dialog 1004 that removes the dialog, so it is rebuilt the next time it is
 * shown.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockDismissDialogListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockDismissDialogListener(final MyStockActivity activity)
	{		
		this.activity = activity;
	}
	
	// 取消
   public final void onClick(DialogInterface dialog, int whichButton) 
   {   
      activity.removeDialog(1004); 
   }
}
