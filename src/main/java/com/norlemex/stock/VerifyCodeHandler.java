/*
 * Handler that, on any message, re-enables RegisterActivity's get-code button and restores its
 * label; messages run on the thread whose looper the handler was created on.
 */
package com.norlemex.stock;

import android.os.Handler;
import android.os.Message;

/**
 * 恢复获取验证码按钮的处理器
 */
final class VerifyCodeHandler extends Handler {
	/** 宿主Activity */
	final RegisterActivity activity;

	/**
	 * 构造函数
	 * @param registerActivity 宿主
	 */
	VerifyCodeHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	/**
	 * 重新启用获取验证码按钮
	 */
	@Override
	public final void handleMessage(Message msg) {
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText("获取验证码");
		super.handleMessage(msg);
	}
}
