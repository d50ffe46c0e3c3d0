/*
 * Dialog button handler for a MyBaseExpandableListActivity whose click does nothing beyond what
 * the dialog itself does on a button press.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ExpandableNoopClickListener implements DialogInterface.OnClickListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableNoopClickListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	// Do nothing
	public final void onClick(DialogInterface dialog, int id)
	{
		;
	}
}
