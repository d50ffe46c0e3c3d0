/*
 * Removes dialog 9999 when it is cancelled, for example by the back key, so a later showDialog
 * builds it afresh.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ExpandableRemoveDialog9999CancelListener implements DialogInterface.OnCancelListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableRemoveDialog9999CancelListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		activity.removeDialog(9999);
	}
}
