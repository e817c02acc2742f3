/*
 * Quick-add button that records a drink of 220. It reads the stored total for recordDate first (0
 * if no row) and passes it with the amount to recordDrink. It refreshes progress and plays the
 * sound only when that earlier total was not above dailyTarget.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.view.View;

class WaterAdd220Listener implements View.OnClickListener {
	final WaterActivity activity;

	WaterAdd220Listener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}

	public void onClick(View view) {
		int i = 0;
		Cursor cursor = activity.database.getWaterDrinkSum(activity.userId, activity.recordDate);
		if (cursor != null && cursor.moveToFirst()) {
			i = cursor.getInt(cursor.getColumnIndex("sum(drink_quantity)"));
			cursor.close();
		}
		activity.recordDrink(i, 220);
		if (i <= activity.dailyTarget) {
			activity.refreshProgress();
			activity.playDrinkSound();
		}
	}
}
