// Stand-in for the Alipay SDK's obfuscated H5PayResultModel: the outcome of an intercepted H5 payment.
package com.alipay.sdk.i;

public class a {
	private final String returnUrl;

	public a(String returnUrl) { this.returnUrl = returnUrl; }

	/** getReturnUrl(): where the page goes after a payment; empty when nothing was paid. */
	public String a() { return returnUrl; }
}
