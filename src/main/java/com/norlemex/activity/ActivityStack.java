/*
 * Keeps registered activities in a static map keyed by simple class name, so finishAll can finish
 * every entry at once; it does not remove them from the map.
 */
package com.norlemex.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 程序activity管理
 */
public final class ActivityStack {
	
	/**
	 * 存放已注册的所有activity，以类名为键
	 */
	private static Map activities = new HashMap();
	
	/**
	 * 结束所有已注册的activity
	 */
	public static void finishAll() {
		//遍历所有的Activities，finish它们
		Iterator iter = activities.keySet().iterator();
		StringBuffer finishedNames = new StringBuffer();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			finishedNames.append(key).append(" , ");
			((Activity)activities.get(key)).finish();
		}
		new StringBuilder("exit app....").append(finishedNames.toString());
	}
	
	/**
	 * 注册一个新的activity
	 */
	public static void register(Activity activity) {
		// A second instance of the same class replaces the first under the same key, so only the
		// latest one gets finished.
		activities.put(activity.getClass().getSimpleName(), activity);
	}
	
	/**
	 * 注销一个activity
	 */
	public static void unregister(String key) {
		// The key must be the simple class name; an unknown key changes nothing.
		activities.remove(key);
	}
}
