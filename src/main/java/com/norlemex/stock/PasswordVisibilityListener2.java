/*
 * Switches RegisterActivity's password field between masked and plain text whenever the
 * hide-password checkbox changes; the state is read from the activity's checkbox rather than from
 * the isChecked argument.
 */
package com.norlemex.stock;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

/**
 * 密码可见性改变监听器
 */
final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
	/** 宿主Activity */
	final RegisterActivity activity;

	/**
	 * 构造器
	 * @param registerActivity 宿主
	 */
	PasswordVisibilityListener2(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	/**
	 * 切换密码可见的和不可见的状态
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.hidePasswordBox.isChecked()) {
			// Masking needs TYPE_CLASS_TEXT combined with the password variation; plain display
			// uses the visible-password variation.
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable passwordText = activity.passwordInput.getText();
			// After the input type changes, the cursor is placed at the end of the current text so
			// typing continues from there.
			Selection.setSelection(passwordText, passwordText.length());
		} else {
			activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable passwordText = activity.passwordInput.getText();
			Selection.setSelection(passwordText, passwordText.length());
		}
	}
}
