/*
 * Removes dialog 9999 when a button wired to this handler is pressed; every button wired here
 * behaves alike since which is ignored.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ListRemoveDialog9999ClickListener implements DialogInterface.OnClickListener
{
	final MyBaseListActivity activity;
	
	ListRemoveDialog9999ClickListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.removeDialog(9999);
	}
}
