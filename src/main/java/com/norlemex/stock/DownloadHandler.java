/*
 * Hands a WebView download to any app that can view the URL. User agent, disposition, MIME type
 * and length are ignored, and startActivity throws if no app handles the link.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给浏览器处理
 */
final class DownloadHandler implements DownloadListener {

	final Activity activity;

	DownloadHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
