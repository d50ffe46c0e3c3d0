/*
 * Shows a web page full-screen in a WebView. The address comes from the "url" intent extra, or
 * from the built-in default when the extra is absent. A loading dialog (id 1001) is shown before
 * the page starts loading. JavaScript is enabled, downloads go to DownloadHandler, and page events
 * go to the client classes set after loadUrl.
 */
package com.norlemex.stock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpPageActivity extends MyBaseActivity {
    WebView webView;
    private ProgressDialog loadingDialog;

    final String mimeType = "text/html";
    final String encoding = "utf-8";
    private String url = "http://wap.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String urlExtra = intent.getStringExtra("url");
        if (urlExtra != null) {
            // Any non-null extra, even an empty string, replaces the default address.
            url = urlExtra;
        }

        setContentView(R.layout.information_webview);

        // Dialog 1001 is shown before the WebView is set up; this class never dismisses it.
        showDialog(1001);

        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setDownloadListener(new DownloadHandler(this));
        try {
            webView.loadUrl(url);
            webView.setWebViewClient(new HelpPageWebViewClient(this));
            webView.setWebChromeClient(new HelpPageChromeClient(this));

        } catch (Exception e) {
            // A failure here is only printed, so the activity stays open with the loading dialog
            // still up.
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1001:
                loadingDialog = new ProgressDialog(HelpPageActivity.this);
                loadingDialog.setMessage("数据加载中......");
                loadingDialog.setIndeterminate(true);
                return loadingDialog;
            default:
                return super.onCreateDialog(id);
        }
    }

}
