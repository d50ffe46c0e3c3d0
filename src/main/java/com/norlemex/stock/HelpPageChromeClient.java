/*
 * Mirrors WebView load progress in HelpPageActivity's title and progress bar. At 100 percent it
 * restores the app name and removes dialog 1001.
 */
package com.norlemex.stock;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpPageChromeClient extends WebChromeClient {

	final HelpPageActivity activity;
	HelpPageChromeClient(HelpPageActivity activity) {
		this.activity = activity;
	}

	
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.setTitle("页面加载中，请稍候..." + newProgress + '%');
		// The window progress bar runs from 0 to 10000, so WebView's 0 to 100 is multiplied by
		// 100; 45 becomes 4500.
		activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			activity.setTitle(R.string.app_name);
			activity.removeDialog(1001);
		}
	}
}
