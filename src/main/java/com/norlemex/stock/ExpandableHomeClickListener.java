/*
 * On a view click, a MyBaseExpandableListActivity returns to HomePageActivity.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class ExpandableHomeClickListener implements View.OnClickListener
{
	final MyBaseExpandableListActivity activity;
	
	ExpandableHomeClickListener(final MyBaseExpandableListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, HomePageActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomePageActivity in
		// the task instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
    }
}
