/*
 * Removes dialog 1004 when it is cancelled, for example by the back key, so it is rebuilt when
 * shown again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockDismissDialogCancelListener implements DialogInterface.OnCancelListener
{
	final MyStockActivity activity;
	
	MyStockDismissDialogCancelListener(final MyStockActivity activity)
	{		
		this.activity = activity;
	}
	
	// 取消
   public final void onCancel(DialogInterface dialog) 
   {
	   activity.removeDialog(1004);
   }
}
