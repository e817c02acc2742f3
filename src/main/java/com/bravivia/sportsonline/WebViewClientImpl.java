/*
 * Handles navigation events for the race list WebView. When a page finishes, it refreshes the
 * activity title and actions. Race and group detail pages also get the page's showHidBtn script,
 * and race detail pages have their poster src read back into PosterUrlCallback. URLs starting with
 * http are first offered to the pay SDK. A wxpayenroll link then starts WxPayEnrollTask on a new
 * thread.
 */
package com.bravivia.sportsonline;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.bravivia.sportsonline.util2.ToastUtil;

public class WebViewClientImpl extends WebViewClient
{
	final RaceListActivity activity;
	
	public WebViewClientImpl(RaceListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		
		activity.titleText.setText(view.getTitle());
		activity.updateActionByUrl();
		
		if (url.contains("entry/racedetail?"))
		{
			activity.webView.loadUrl("javascript:showHidBtn();");
			// evaluateJavascript needs API 19, which is why this method carries the NewApi
			// suppression.
			activity.webView.evaluateJavascript("javascript:document.getElementById('img-poster').src",
					new PosterUrlCallback(this));
		}
		else if (url.contains("entry/groupdetail?"))
		{
			activity.webView.loadUrl("javascript:showHidBtn();");
		}
	}
	
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
	{
		super.doUpdateVisitedHistory(view, url, isReload);
		// When the activity's newIntentPending flag is set, the next history update clears it and
		// wipes the back history, so Back cannot return to earlier pages.
		if (activity.newIntentPending)
		{
			activity.newIntentPending = false;
			view.clearHistory();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		// Returning true stops the WebView from loading the URL. Only http links that neither the
		// SDK call nor the enroll check claims fall through to false. Other schemes stay true and
		// are not loaded.
		boolean handled = true;
		if (url.startsWith("http") || url.startsWith("https"))
		{
			PayTask payTask = new PayTask(activity);
			if (!payTask.payInterceptorWithUrl(url, true, new PayResultCallback(
					this, webView)))
			{
				// Matched on the lower-cased URL, so a mixed-case path such as Pay/WxPayEnroll?
				// also counts.
				if (url.toLowerCase().contains("pay/wxpayenroll?"))
				{
					new Thread(new WxPayEnrollTask(activity, url)).start();
				}
				else
				{
					handled = false;
				}
			}
		}

		return handled;
	}
	
	@Override
	public void  onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Shows a fixed toast text on any load error, then defers to the base class.
		ToastUtil.showToast(activity, "加载失败");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
