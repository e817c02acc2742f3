/*
 * Takes the value evaluateJavascript returns for the poster element's src, stores it as the
 * activity's shareImageUrl and fetches it with ImageLoader under cacheKey.
 */
package com.bravivia.sportsonline;

import android.webkit.ValueCallback;

import com.bravivia.sportsonline.util2.ImageLoader;

class PosterUrlCallback implements ValueCallback
{
	final WebViewClientImpl webClient;
	
	PosterUrlCallback(WebViewClientImpl webclient)
	{
		webClient = webclient;
	}

	public void handlePosterUrl(String url)
	{
		if (url != null)
		{
			// evaluateJavascript returns strings JSON-quoted, so the double quotes are stripped
			// first.
			webClient.activity.shareImageUrl = url.replaceAll("\"", "");
			ImageLoader.getInstance().fetchImage(webClient.activity.shareImageUrl, RaceListActivity.cacheKey, webClient.activity.errorCallback);
		}
	}

	@Override
	public void onReceiveValue(Object obj)
	{
		handlePosterUrl((String) obj);
	}
}
