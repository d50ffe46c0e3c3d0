/*
 * Click handler that opens CustomServerActivity with an explicit intent built from the stock page
 * activity, adding no extras.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.view.View;

final class CustomServerClickListener2 implements View.OnClickListener {
	final StockPageActivity activity;

	CustomServerClickListener2(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent customTech = new Intent(this.activity, CustomServerActivity.class);
		this.activity.startActivity(customTech);
	}
}
