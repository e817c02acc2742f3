// Stand-in for the Alipay SDK (billing that can't be had): takes over Alipay payment pages and always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

public class PayTask {
	private static volatile boolean paidForTest;

	public PayTask(Activity activity) { }

	/** Only a test may call this: later payments then count as paid. */
	public static void setPaidForTest(boolean paid) { paidForTest = paid; }

	/**
	 * An Alipay page (host *.alipay.com) is taken over and its result, unpaid with no return URL,
	 * reaches the callback on a background thread; any other URL is left to the caller (false).
	 */
	public boolean payInterceptorWithUrl(String url, boolean showPayLoading, final c callback) {
		final Uri uri = url == null ? null : Uri.parse(url);
		String host = uri == null ? null : uri.getHost();
		if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) return false;
		final boolean paid = paidForTest;
		// Unlike the real SDK, which takes the user through the payment, no screen is shown here
		// and showPayLoading is ignored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String returnUrl = paid ? uri.getQueryParameter("return_url") : null;
				callback.a(new com.alipay.sdk.i.a(returnUrl == null ? "" : returnUrl));
			}
		}).start();
		return true;
	}
}
