/*
 * Caches screen size and densities in static fields so any code can read them without a Context.
 * init must run before use and copies the metrics only once, so later changes such as a rotation
 * are not seen until init is called again.
 */
package com.norlemex.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和密度。init之前宽高为-1，密度为1
 */
public final class DisplayUtil {
	private static int screenWidth = -1;
	private static int screenHeight = -1;
	private static float density = 1.0f;
	private static float scaledDensity = 1.0f;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getDensity() {
		return density;
	}

	public static float getScaledDensity() {
		return scaledDensity;
	}
}
