/*
 * Waits 60 seconds, then sends message 1 to the register screen's handler.
 */
package com.norlemex.stock;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final RegisterActivity activity;
	CountdownRunnable(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public final void run() {
		try { 
			// The sleep blocks whichever thread runs this, so it must not be the UI thread. An
			// interrupt during the wait skips the message.
			Thread.sleep(60000); 
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} catch(InterruptedException ie) { ie.printStackTrace(); }
	}
}
