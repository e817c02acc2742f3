/*
 * Opens a date picker that starts from the activity's endTime text, or from the activity's year,
 * month and day fields when that text is not three dash-separated parts. On confirmation it writes
 * the chosen date back to endTime and shows it on dateView in dotted form, after the PhpString
 * resource text.
 */
package com.bravivia.sportsonline;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

/**
 * 截止日期选择框：从当前 endTime（yyyy-MM-dd）开始，选定后写回 endTime 并刷新 dateView。
 */
class showTrainDateDialogListener implements View.OnClickListener {
	final ScreenTrainActivity activity;

	showTrainDateDialogListener(ScreenTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The fallback month also goes through the month - 1 below, so activity.month is treated
		// as 1-based too.
		int year = activity.year, month = activity.month, day = activity.day;
		String[] parts = activity.endTime.split("-");
		// A non-numeric part makes parseInt throw NumberFormatException, because only the part
		// count is checked.
		if (parts.length == 3) {
			year = Integer.parseInt(parts[0]);
			month = Integer.parseInt(parts[1]);
			day = Integer.parseInt(parts[2]);
		}
		// DatePickerDialog months start at 0.
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				// m is 0-based, so m + 1 restores the calendar month; e.g. m=5 is written as "06".
				activity.endTime = String.format("%04d-%02d-%02d", y, m + 1, d);
				activity.dateView.setText(activity.getResources().getString(R.string.PhpString) + String.format("%04d.%02d.%02d", y, m + 1, d));
			}
		}, year, month - 1, day).show();
	}
}
