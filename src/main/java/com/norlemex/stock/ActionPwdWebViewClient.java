/*
 * Keeps link navigation inside the same WebView instead of handing clicked URLs to another app.
 */
package com.norlemex.stock;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActionPwdWebViewClient extends WebViewClient {
	
	final ActionPwdActivity activity;
	
    ActionPwdWebViewClient(ActionPwdActivity context){
		this.activity = context;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells WebView the app has handled this
		// navigation itself.
		view.loadUrl(url);
		return true;
	}
}
