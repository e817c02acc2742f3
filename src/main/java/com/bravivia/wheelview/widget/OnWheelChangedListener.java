/*
 * Callback contract WheelView uses to report a new current item with its old and new index.
 */
package com.bravivia.wheelview.widget;

/**
 * Told when the current item of a wheel changes. The wheel calls onChanged; each callback hands
 * on to the next by default, so a listener overrides whichever one of the three it uses.
 */
public interface OnWheelChangedListener {
	/**
	 * Overriding this one cuts off the other two, since they are reached only through it.
	 */
	default void onChanged(WheelView wheel, int oldValue, int newValue) {
		onItemSelected(wheel, oldValue, newValue);
	}

	default void onItemSelected(WheelView wheel, int oldValue, int newValue) {
		onWheelChanged(wheel, oldValue, newValue);
	}

	/**
	 * The last link is empty, so a listener that overrides none of the three does nothing.
	 */
	default void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
