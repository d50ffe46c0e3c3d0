/*
 * A click on the bound view opens dialog 8002 of MyBaseActivity; until that id is removed,
 * repeated clicks show the same instance.
 */
package com.norlemex.stock;

import android.view.View;

final class MyBaseOpen8002DialogListener3 implements View.OnClickListener {
	
	final MyBaseActivity activity;
	
    MyBaseOpen8002DialogListener3(MyBaseActivity context){
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		activity.showDialog(8002);
	}

}
