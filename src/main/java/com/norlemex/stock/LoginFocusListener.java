/*
 * Sets the input rules of the user name field each time the view this listener watches gains
 * focus, following the account source that LoginSourceListener stores.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
	
	final LoginActivity activity;
	
    LoginFocusListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		SharedPreferences sp = activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
        // register_source 2, also the default when nothing is stored, allows only digits up to 11
        // characters, while any other value such as 1 allows text up to 16. Because the value is
        // read on every focus gain, a source changed after the screen opened is picked up.
        int accountType = sp.getInt("register_source", 2);
        if(hasFocus){
    		if(2 == accountType){
    			activity.userNameInput
    				.setInputType(InputType.TYPE_CLASS_NUMBER);
    			activity.userNameInput
    				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
    				11) });
    		}else{
    			activity.userNameInput
    				.setInputType(InputType.TYPE_CLASS_TEXT);
    			activity.userNameInput
    				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
    				16) });
    		}
    	}
	}

}
