/*
 * Handler bound to the looper of the thread that creates it. On any message, whatever its what
 * value, it re-enables the activity's verify-code button and restores the label 获取验证码.
 */
package com.norlemex.stock;

import android.os.Handler;
import android.os.Message;

final class ResendCodeHandler extends Handler {

	final ForgetPwdActivity activity;
	ResendCodeHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	public final void handleMessage(Message msg) {
		activity.getVerifyCodeButton.setEnabled(true);
        activity.getVerifyCodeButton.setText("获取验证码");
        super.handleMessage(msg);
		
	}
}
