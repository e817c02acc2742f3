/*
 * Record of key, text, extra and tag strings, each starting empty rather than null.
 */
package com.bravivia.sportsonline.util;

public class ItemInfo {
	String key = "";
	String text = "";
	String extra = "";
	String tag = "";
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
