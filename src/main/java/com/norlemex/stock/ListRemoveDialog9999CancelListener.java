/*
 * Removes dialog 9999 from a MyBaseListActivity when the dialog is cancelled, so its next showing
 * builds it afresh.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ListRemoveDialog9999CancelListener implements DialogInterface.OnCancelListener
{
	final MyBaseListActivity activity;
	
	ListRemoveDialog9999CancelListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		activity.removeDialog(9999);
	}
}
