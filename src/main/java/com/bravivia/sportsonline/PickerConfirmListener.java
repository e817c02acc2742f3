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
		int i = (1000 * (picker.activity.thousandsWheel.getCurrentItem()))
				+ (100 * (picker.activity.hundredsWheel.getCurrentItem()))
				+ (10 * (picker.activity.tensWheel.getCurrentItem()))
				+ picker.activity.unitsWheel.getCurrentItem();
		int j = 0;
		Cursor cursor = picker.activity.dbHelper.queryDrinkSum(picker.activity.userId,
				picker.activity.selectedDate);
		if (cursor != null && cursor.moveToFirst()) {
			j = cursor.getInt(cursor.getColumnIndex("sum(drink_quantity)"));
			cursor.close();
		}
		picker.activity.addDrink(j, i);
		if (j <= picker.activity.dailyTarget) {
			picker.activity.updateProgress();
			picker.activity.refreshRecords();
		}
		window.dismiss();
	}
}
