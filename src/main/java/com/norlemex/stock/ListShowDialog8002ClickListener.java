/*
 * View click handler that asks its MyBaseListActivity to show dialog 8002 through the activity's
 * dialog callbacks.
 */
package com.norlemex.stock;

import android.view.View;

final class ListShowDialog8002ClickListener implements View.OnClickListener
{
	final MyBaseListActivity activity;
	
	ListShowDialog8002ClickListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.showDialog(8002);
    }
}
