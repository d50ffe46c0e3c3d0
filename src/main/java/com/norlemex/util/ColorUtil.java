/*
 * Parses a color string with the platform Color.parseColor, returning white for null.
 */
package com.norlemex.util;

import android.graphics.Color;

public final class ColorUtil {
	public static int parseColor(String sColor) {
		if (sColor == null) {
			return Color.WHITE;
		}
		
		return Color.parseColor(sColor);
	}
}
