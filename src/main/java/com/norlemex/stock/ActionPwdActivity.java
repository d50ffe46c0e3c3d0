/*
 * Shows a title bar over a WebView that displays bundled HTML pages, one per button. Each button's
 * listener receives its index, and the first page is loaded when the screen opens.
 */
package com.norlemex.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ActionPwdActivity extends MyBaseActivity {
	/**
	 * Index i here pairs with pageUrls[i], and the loop in onCreate passes i to
	 * ActionPwdItemListener, so keep both arrays the same length and order.
	 */
	private int[] buttonIds = new int[] {
			R.id.ziwu,
			R.id.fangyuantu,
			R.id.duan, 
			R.id.zhong,
			R.id.yujiajibie
	};

	String[] pageUrls = new String[] {
			"file:///android_asset/ziwu.html",
			"file:///android_asset/fangyuan.html", 
			"file:///android_asset/duan.html", 
			"file:///android_asset/zhong.html", 
			"file:///android_asset/yujiajibie.html"
	};

	final String mimeType = "text/html"; final String encoding = "utf-8";
	WebView webView;

	/**
	 * Starts loading url, then installs fresh view and chrome clients on every call; any exception
	 * is only printed.
	 */
	final void loadPage(String url) {
		try {
			webView.loadUrl(url);

			webView.setWebViewClient(new ActionPwdWebViewClient(this));
			webView.setWebChromeClient(new ActionPwdWebChromeClient(this));
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar(R.layout.action_pwd, 1);

		titleView.setText("操盘密码");

		// Action Pwd web page
		webView = (WebView) findViewById(R.id.webview); 
		WebSettings settings = webView.getSettings(); 
		// JavaScript is on for every page this view loads.
		settings.setJavaScriptEnabled(true);
		// Transparent, so the layout behind shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setDownloadListener(new DownloadHandler(this));

		// Each index runs from 0 to buttonIds.length - 1, so the listener for button 2 gets index
		// 2 and pageUrls[2].
		int maxIndex = buttonIds.length;
		for (int index=0; index<maxIndex; index++) {
			((TextView)findViewById(buttonIds[index]))
			.setOnClickListener(new ActionPwdItemListener(this, index)); 
		} 

		// Shows entry 0 before any button is pressed.
		loadPage(pageUrls[0]);
	}

	@Override
	protected void onDestroy() { super.onDestroy(); } 

}
