/*
 * Dialog button handler for a MyBaseListActivity that removes dialog 7001 so it is rebuilt when
 * shown again.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ListDismissDialog7001ClickListener implements DialogInterface.OnClickListener
{
	final MyBaseListActivity activity;
	
	ListDismissDialog7001ClickListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.removeDialog(7001);
	}
}
