// Stand-in for the QQ open SDK's obfuscated Tencent: the same do-nothing share host under its short names.
package com.tencent.tauth;

import android.content.Context;

public class c extends Tencent {
	private c(String appId) { super(appId); }

	/** createInstance(appId, context) */
	public static c a(String appId, Context context) { return new c(appId); }
}
