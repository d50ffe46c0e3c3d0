/*
 * Saves the chosen network line as net_type in USER_INFORMATION whenever the radio selection
 * changes, going by the visible label of the checked button.
 */
package com.norlemex.stock;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** 切换网络类型监听
 */
final class LoginNetTypeListener implements RadioGroup.OnCheckedChangeListener {
	
	final LoginActivity activity;
	
    LoginNetTypeListener(LoginActivity context) {
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 获取选中单选按钮的ID
		int rid = group.getCheckedRadioButtonId();
		// After trimming, 电信 stores dianxin and 网通 stores wangtong, and any other label leaves
		// net_type unchanged. Changing the button text in the layout therefore changes this
		// mapping.
		String selText = ((RadioButton) activity.findViewById(rid)).getText().toString().trim();
		if ("电信".equals(selText)) {
			activity.getSharedPreferences("USER_INFORMATION",Context.MODE_PRIVATE).edit()
					.putString("net_type", "dianxin").commit();
		} else if ("网通".equals(selText)) {
			activity.getSharedPreferences("USER_INFORMATION",Context.MODE_PRIVATE).edit()
				.putString("net_type", "wangtong").commit();
		}
	}
}
