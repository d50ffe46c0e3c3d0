/*
 * Reads the user name saved under user_name in the private USER_INFORMATION preferences and
 * registers it as the push alias with no tags; a missing name passes null.
 */
package com.norlemex.jpush;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

public final class AliasUtil {
	public static void bindUserAlias(Context context) {

		SharedPreferences userInfo = context.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		String userName = userInfo.getString("user_name", null);
		
		JPushInterface.setAliasAndTags(context, userName, null);
	}
}
