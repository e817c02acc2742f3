/*
 * Wheel adapter over a fixed array; it keeps the array reference, not a copy.
 */
package com.bravivia.wheelview.widget;

/**
 * Wheel items from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes and null elements both give null, which WheelView skips when
		// drawing.
		if (index < 0 || index >= getItemsCount() || items[index] == null)
			return null;
		return items[index].toString();
	}
}
