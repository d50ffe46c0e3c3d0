/*
 * View click handler that asks its MyBaseExpandableListActivity to show dialog 8002 through the
 * activity's own dialog callbacks.
 */
package com.norlemex.stock;

import android.view.View;

final class ExpandableShowDialog8002ClickListener implements View.OnClickListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableShowDialog8002ClickListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.showDialog(8002);
    }
}
