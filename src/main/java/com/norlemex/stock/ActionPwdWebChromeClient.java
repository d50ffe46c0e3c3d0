/*
 * Mirrors WebView load progress in the owning activity's title and progress bar. At 100 it
 * restores the app name title and removes dialog 1001.
 */
package com.norlemex.stock;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActionPwdWebChromeClient extends WebChromeClient
{
	final ActionPwdActivity activity;

	ActionPwdWebChromeClient(final ActionPwdActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 触发进度改变
	 */
	public final void onProgressChanged(WebView view, int newProgress)
	{
        activity.setTitle("页面加载中，请稍候..." + newProgress + "%");  
        // Scales the 0 to 100 progress onto the 0 to 10000 range of Activity.setProgress, so 45
        // becomes 4500.
        activity.setProgress(newProgress * 100);  
        
        if(newProgress == 100)
        {
        	activity.setTitle(R.string.app_name);
        	activity.removeDialog(1001);
        }
	}
}
