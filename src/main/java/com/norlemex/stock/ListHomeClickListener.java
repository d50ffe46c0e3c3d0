/*
 * On a view click, a MyBaseListActivity returns to HomePageActivity.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class ListHomeClickListener implements View.OnClickListener
{
	final MyBaseListActivity activity;
	
	ListHomeClickListener(final MyBaseListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, HomePageActivity.class);
		// CLEAR_TOP finishes whatever sits above an existing HomePageActivity rather than opening
		// a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
    }
}
