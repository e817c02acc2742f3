/*
 * Implements the pay SDK interface c. When the string taken from result.a() is non-empty, it posts
 * a WebUrlLoadTask to the activity's UI thread, which loads that string into the WebView.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.c;

class PayResultCallback implements c
{
	final WebViewClientImpl webClient;
	private final WebView webView;
	
	PayResultCallback(WebViewClientImpl webclient, WebView webview)
	{
		webClient = webclient;
		webView = webview;
	}

	@Override
	public void a(com.alipay.sdk.i.a result)
	{
		String ret = result.a();
		if (!TextUtils.isEmpty(ret))
			webClient.activity.runOnUiThread(new WebUrlLoadTask(this, webView, ret));
	}
}
