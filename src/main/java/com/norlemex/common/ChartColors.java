package com.norlemex.common;

import android.graphics.Color;

/**
 * 颜色常量
 */
public final class ChartColors {
	
	/**
	 * 浅青
	 */
	public static final int cyan = Color.parseColor("#00ccFF");
	
	/**
	 * 淡紫
	 */
	public static final int lilac = Color.parseColor("#D6A4DB");
	
	/**
	 * 浅灰
	 */
	public static final int gray = Color.parseColor("#CCCCCC");
	
	/**
	 * 透明红
	 */
	public static final int translucentRed = Color.parseColor("#33ff0000");
	
	/**
	 * 栗色
	 */
	public static final int maroon = Color.parseColor("#ff800000");
}
