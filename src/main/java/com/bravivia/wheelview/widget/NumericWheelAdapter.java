/*
 * Wheel adapter that computes its items from a number range instead of storing them.
 */
package com.bravivia.wheelview.widget;

/**
 * Wheel items min..max (both included), e.g. (1, 12, "%02d") gives "01" to "12".
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// max below min gives 0 items rather than a negative count; e.g. 5..10 gives 6 items.
		return Math.max(0, max - min + 1);
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		// e.g. min 5 with index 2 gives 7; a null format prints the plain decimal.
		int value = min + index;
		return format == null ? Integer.toString(value) : String.format(format, value);
	}
}
