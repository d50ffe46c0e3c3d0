/*
 * Returns to HomePageActivity on click. FLAG_ACTIVITY_CLEAR_TOP closes every activity above an
 * existing home page in the task, instead of stacking a new home page on top of them.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

/**
 * 返回首页
 */
final class MyBaseToHomeListener implements View.OnClickListener {
	
	final MyBaseActivity activity;
	
    MyBaseToHomeListener(MyBaseActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
