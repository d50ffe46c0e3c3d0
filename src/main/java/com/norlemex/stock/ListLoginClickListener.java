/*
 * Dialog button handler that starts LoginActivity for a result and removes dialog 7001.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.content.Intent;

final class ListLoginClickListener implements DialogInterface.OnClickListener
{
	final MyBaseListActivity activity;
	
	ListLoginClickListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id)
	{
		Intent i = new Intent(activity, LoginActivity.class);
    	// The result comes back to the activity with request code 1000.
    	activity.startActivityForResult(i, 1000);
    	activity.removeDialog(7001);
	}
}
