/*
 * Holds one food's display data for the AddFoodActivity grid (id, name, unit, image resource,
 * default and maximum values), all set once by the constructor.
 */
package com.bravivia.sportsonline;

/**
 * One food in the AddFoodActivity grid.
 */
class FoodItem {

	final AddFoodActivity activity;
	int id;
	String name;
	String unit;
	int imageResId;
	int defaultValue;
	int maxValue;

	public FoodItem(AddFoodActivity activity, int id, String name, String unit, int imageResId,
			int defaultValue, int maxValue) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.unit = unit;
		this.imageResId = imageResId;
		this.defaultValue = defaultValue;
		this.maxValue = maxValue;
	}
}
