/*
 * Builds a Toast with Toast.makeText and shows it, one new Toast per call, using the platform's
 * short or long duration.
 */
package com.norlemex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public final class ToastUtil {

	//Toast显示时间很短
	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	//Toast显示时间较长
	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
