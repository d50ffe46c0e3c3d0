package com.norlemex.callback;

import java.util.Map;

/**
 * 数据回调接口
 */
public interface DataCallback {
	
	/**
	 * 回调通知
	 */
	public void onUpdate(Map data, int requestCode);
}
