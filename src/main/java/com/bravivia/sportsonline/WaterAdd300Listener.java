package com.bravivia.sportsonline;

import android.database.Cursor;
import android.view.View;

class WaterAdd300Listener implements View.OnClickListener {
	final WaterActivity activity;

	WaterAdd300Listener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}

	public void onClick(View view) {
		int i = 0;
		Cursor cursor = activity.dbHelper.queryDrinkSum(activity.userId, activity.selectedDate);
		if (cursor != null && cursor.moveToFirst()) {
			i = cursor.getInt(cursor.getColumnIndex("sum(drink_quantity)"));
			cursor.close();
		}
		activity.addDrink(i, 300);
		if (i <= activity.dailyTarget) {
			activity.updateProgress();
			activity.refreshRecords();
		}
	}
}
