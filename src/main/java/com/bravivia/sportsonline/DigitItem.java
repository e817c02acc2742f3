/*
 * Immutable pair of a digit and its position, tied to the SportActivity that creates it.
 */
package com.bravivia.sportsonline;

/**
 * One digit of a number shown by SportActivity, with its position in the number.
 */
class DigitItem {

	/**
	 * Kept only as a reference; nothing here reads it.
	 */
	final SportActivity activity;
	private int position;
	private int digit;

	public DigitItem(SportActivity mainactivity, int position, int digit) {
		activity = mainactivity;
		this.position = position;
		this.digit = digit;
	}

	public int getDigit() {
		return digit;
	}

	public int getPosition() {
		return position;
	}
}
