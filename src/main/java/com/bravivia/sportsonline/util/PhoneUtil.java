/*
 * Two stateless static text helpers.
 */
package com.bravivia.sportsonline.util;

/**
 * String helpers for phone numbers and other text.
 */
public class PhoneUtil {

	/** True for null, "" and the text "null". */
	public static boolean isEmpty(String s) {
		// equalsIgnoreCase also catches "NULL"; whitespace such as " " is not treated as empty.
		return s == null || s.length() == 0 || s.equalsIgnoreCase("null");
	}

	/** Drops spaces and dashes, e.g. "+86 138-0013-8000" gives "+8613800138000"; null gives "". */
	public static String normalizePhone(String phone) {
		if (phone == null) {
			return "";
		}
		// Only spaces and dashes are removed; parentheses, dots and the plus sign stay.
		return phone.replace(" ", "").replace("-", "");
	}
}
