// Stand-in for the QQ open SDK (a sign-in and share host that can't be had): keeps the last share request and does nothing more.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private Bundle lastShare;

	protected Tencent(String appId) { }

	public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

	/** shareToQQ(activity, params, listener): the request is kept, nothing is sent. */
	public void a(Activity activity, Bundle params, Object listener) {
		// The listener is never called; the QQ SDK reports outcomes to it.
		lastShare = params == null ? null : new Bundle(params);
	}

	/** releaseResource() */
	public void a() { lastShare = null; }

	/** The last share request, for a test to look at. */
	public Bundle getLastShare() { return lastShare; }
}
