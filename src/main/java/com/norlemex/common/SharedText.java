package com.norlemex.common;

/**
 * 静态共享的文本数据
 */
public final class SharedText {
	/**
	 *  共享的文本
	 */
	public static String value;
}
