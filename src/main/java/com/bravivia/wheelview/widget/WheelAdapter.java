package com.bravivia.wheelview.widget;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
	/** Number of items. */
	int getItemsCount();

	/** Text of the item at index, or null if there is none. */
	String getItem(int index);
}
