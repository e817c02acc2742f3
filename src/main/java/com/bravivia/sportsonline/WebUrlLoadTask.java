/*
 * Loads a stored URL into a WebView when run. PayResultCallback posts it through runOnUiThread.
 */
package com.bravivia.sportsonline;

import android.webkit.WebView;

class WebUrlLoadTask implements Runnable
{
	private final WebView webView;
	private final String url;
	final PayResultCallback callback;

	WebUrlLoadTask(PayResultCallback paycallback, WebView webview, String s)
	{
		callback = paycallback;
		webView = webview;
		url = s;
	}

	@Override
	public void run()
	{
		webView.loadUrl(url);
	}
}
