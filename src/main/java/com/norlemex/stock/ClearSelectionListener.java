/*
 * Dialog button handler that clears the activity's pending dialogMessage, then closes the
 * add-stock screen with RESULT_OK and an empty intent, whatever button was pressed.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ClearSelectionListener implements android.content.DialogInterface.OnClickListener {

	final AddMyStockActivity activity;
	ClearSelectionListener(AddMyStockActivity addMyStockActivity){
		activity = addMyStockActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dialogMessage = null;
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
