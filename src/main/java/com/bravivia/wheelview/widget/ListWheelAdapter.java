/*
 * Wheel adapter backed by the given list itself, so later changes to the list show up in the count
 * and the items.
 */
package com.bravivia.wheelview.widget;

import java.util.List;

/**
 * Wheel items from a list; each item shows its toString().
 */
public class ListWheelAdapter<T> implements WheelAdapter {
	private final List<T> items;

	public ListWheelAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount() || items.get(index) == null)
			return null;
		return items.get(index).toString();
	}
}
