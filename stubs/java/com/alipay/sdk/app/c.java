// Stand-in for the Alipay SDK's obfuscated H5PayCallback: hears how an intercepted H5 payment ended.
package com.alipay.sdk.app;

public interface c {
	/** onPayResult */
	void a(com.alipay.sdk.i.a result);
}
