/*
 * Forwards the click on its bound view to ModifyPasswordActivity.modifyPassword; the listener
 * itself reads no input and keeps no state.
 */
package com.norlemex.stock;

import android.view.View;

final class ModifyPwdClickListener implements View.OnClickListener {
	
	final ModifyPasswordActivity activity;
	
    ModifyPwdClickListener(ModifyPasswordActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		/**服务登陆*/
		activity.modifyPassword();
	}

}
