/*
 * Blocks its own thread for 60 seconds and then sends a message with what 1 to the activity's
 * handler, which re-enables the verify-code button. If the sleep is interrupted, no message is
 * sent.
 */
package com.norlemex.stock;

import android.os.Message;

final class ResendCountdownRunnable implements Runnable {

	final ForgetPwdActivity activity;
	ResendCountdownRunnable(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	
	public final void run() {
		try {
			Thread.sleep(60000L);
		    Message msg = new Message();
		    msg.what = 1;
		    activity.handler.sendMessage(msg);
		}catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
