/*
 * Home page click listener that shows the activity's managed dialog 8002 through showDialog.
 */
package com.norlemex.stock;

import android.view.View;

final class HomePageDialogClickListener implements View.OnClickListener {

	final HomePageActivity activity;
	HomePageDialogClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	
	public final void onClick(View v) {
		activity.showDialog(8002);
	}
}
