/*
 * Handles a tap on a food in foodGrid. It records one serving of that food and then reloads the
 * added list.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

/**
 * 点击一种食物: 按一份的量和热量记录, 并刷新已添加列表
 */
class EatItemClickListener implements View.OnClickListener {
	final EatActivity activity;

	EatItemClickListener(EatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the adapter position, which selects the food map from the grid's adapter.
		int position = (Integer) v.getTag();
		HashMap food = (HashMap) activity.foodGrid.getAdapter().getItem(position);
		// All three map values must be Integers; a missing key unboxes null and throws.
		activity.addFood((Integer) food.get("food_id"), (Integer) food.get("food_weight"), (Integer) food.get("food_ka"));
		activity.refreshAddedFoods(activity.db.getDietaryRecords(activity.accountId, activity.recordDate, activity.activityType - 1));
	}
}
