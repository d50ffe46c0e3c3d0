/*
 * Dialog button handler for a MyBaseExpandableListActivity that removes dialog 7001, so the
 * activity builds it afresh the next time it is shown.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ExpandableDismissDialog7001ClickListener implements DialogInterface.OnClickListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableDismissDialog7001ClickListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.removeDialog(7001);
	}
}
