/*
 * Removes dialog 9999 when a button wired to this handler is pressed; the which argument is
 * ignored, so each such button acts the same.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ExpandableRemoveDialog9999ClickListener implements DialogInterface.OnClickListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableRemoveDialog9999ClickListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.removeDialog(9999);
	}
}
