/*
 * Starts DayGainActivity when the bound view is clicked, leaving the home page running beneath it.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class HomeToDayGainListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
    HomeToDayGainListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DayGainActivity.class);
		activity.startActivity(intent);
	}

}
