/*
 * Next-step button of dialog 1004: shows dialog 1006, then removes 1004 so it is rebuilt when
 * shown again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class MyStockShowNextDialogListener implements DialogInterface.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockShowNextDialogListener(final MyStockActivity activity)
	{		
		this.activity = activity;
	}
	
	// 下一步
   public final void onClick(DialogInterface dialog, int whichButton) 
   {   
	   activity.showDialog(1006);
	   activity.removeDialog(1004);
   }
}
