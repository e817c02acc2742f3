/*
 * Immutable row data for a goods list, set once in the constructor and read through getters;
 * prices stay text, so any format or currency sign is whatever the caller passed in.
 */
package com.bravivia.sportsonline.util;

/**
 * Mall goods row: image resource, name, current and old price (as text).
 */
public class GoodsItem {

	private int imageResId;
	private String name;
	private String price;
	private String oldPrice;

	public GoodsItem(int imageResId, String name, String price, String oldPrice) {
		this.imageResId = imageResId;
		this.name = name;
		this.price = price;
		this.oldPrice = oldPrice;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getOldPrice() {
		return oldPrice;
	}
}
