/*
 * Finishes every registered activity when pressed. The dialog and button index are ignored, so any
 * button it is attached to exits.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.content.DialogInterface;

import com.norlemex.activity.ActivityStack;

/**
 * 退出确认：结束所有已注册的activity（三个基类的8001对话框共用）
 */
final class MyBaseExitConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity activity;
	
    MyBaseExitConfirmListener(Activity context) {
		this.activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
