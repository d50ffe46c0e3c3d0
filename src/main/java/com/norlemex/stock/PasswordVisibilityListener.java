/*
 * Switches whether ForgetPwdActivity's password field hides its text. It reads the state from
 * hidePwdCheckBox and ignores the isChecked argument. After each input-type change the cursor
 * moves to the end of the text, so the caret stays after the last typed character.
 */
package com.norlemex.stock;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {

	final ForgetPwdActivity activity;
	PasswordVisibilityListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means masked: the password class and variation are applied.
		if(activity.hidePwdCheckBox.isChecked()){
			activity.userPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable passwordText = activity.userPwdInput.getText();
            // Puts the caret after the last character, e.g. position 6 for a six-character
            // password.
            Selection.setSelection(passwordText, passwordText.length());
        }else{
        	activity.userPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable passwordText = activity.userPwdInput.getText();
            Selection.setSelection(passwordText, passwordText.length());
        }
	}
}
