/*
 * Turns the four picker wheels into one drink amount and records it. Each wheel holds a digit from
 * 0 to 9, weighted as thousands, hundreds, tens and ones, so wheels showing 1, 2, 5 and 0 give
 * 1250.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.view.View;
import android.widget.PopupWindow;

class PickerConfirmListener implements View.OnClickListener {
	private final PopupWindow window;
	final WaterAmountPickerListener picker;

	PickerConfirmListener(final WaterAmountPickerListener picker, PopupWindow popupwindow) {
		this.picker = picker;
		window = popupwindow;
	}

	public void onClick(View view) {
		int i = (1000 * (picker.activity.wheelDay.getCurrentItem()))
				+ (100 * (picker.activity.wheelMonth.getCurrentItem()))
				+ (10 * (picker.activity.wheelYear.getCurrentItem()))
				+ picker.activity.wheelTime.getCurrentItem();
		int j = 0;
		// The stored total before this drink is read first; it stays 0 when the query returns no
		// row.
		Cursor cursor = picker.activity.database.getWaterDrinkSum(picker.activity.userId,
				picker.activity.recordDate);
		if (cursor != null && cursor.moveToFirst()) {
			j = cursor.getInt(cursor.getColumnIndex("sum(drink_quantity)"));
			cursor.close();
		}
		picker.activity.recordDrink(j, i);
		// Refresh and sound depend on the total before this drink, so a drink that takes the total
		// past the target still triggers them.
		if (j <= picker.activity.dailyTarget) {
			picker.activity.refreshProgress();
			picker.activity.playDrinkSound();
		}
		window.dismiss();
	}
}
