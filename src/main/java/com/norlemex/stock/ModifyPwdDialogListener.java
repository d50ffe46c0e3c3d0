/*
 * Removes dialog 1000 from ModifyPasswordActivity when its button is pressed, so the activity
 * rebuilds it on the next showDialog(1000) instead of reusing it.
 */
package com.norlemex.stock;

import android.content.DialogInterface;

final class ModifyPwdDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final ModifyPasswordActivity activity;
	
    ModifyPwdDialogListener(ModifyPasswordActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1000);
	}

}
