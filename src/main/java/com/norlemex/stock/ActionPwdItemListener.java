/*
 * Opens one of the activity's pages when a list item is clicked, looking up the URL in pageUrls by
 * the position fixed when the listener was built.
 */
package com.norlemex.stock;

import android.view.View;

final class ActionPwdItemListener implements View.OnClickListener {
	
	private final int position;
	final ActionPwdActivity activity;
	
	ActionPwdItemListener(ActionPwdActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		activity.loadPage(activity.pageUrls[position]);
	}

}
