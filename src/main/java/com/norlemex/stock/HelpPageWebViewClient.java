/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into that view, and
 * returning true tells WebView the load is already handled.
 */
package com.norlemex.stock;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpPageWebViewClient extends WebViewClient {

	final HelpPageActivity activity;
	HelpPageWebViewClient(HelpPageActivity activity) {
		this.activity = activity;
	}

	
  	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
    	return true;
  	}
}
