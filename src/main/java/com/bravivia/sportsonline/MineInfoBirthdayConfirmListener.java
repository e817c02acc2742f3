/*
 * Handles the birthday picker's confirm button: it turns the wheel positions into a date string,
 * shows it in birthdayValue, stores it in birthdayText and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class MineInfoBirthdayConfirmListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    MineInfoBirthdayConfirmListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        // Wheel indices start at 0, so the year index is offset by minYear and the month and day
        // indices by 1.
        int year = parent.activity.dayWheel.getCurrentItem() + parent.activity.minYear;
        int month = parent.activity.monthWheel.getCurrentItem() + 1;
        int day = parent.activity.yearWheel.getCurrentItem() + 1;

        // Builds a zero-padded year-month-day string; for example, year 1990, month 3 and day 7
        // give "1990-03-07".
        String dateStr = String.format("%04d-%02d-%02d", year, month, day);
        parent.activity.birthdayValue.setText(dateStr);
        parent.activity.birthdayText = dateStr;
        popupWindow.dismiss();
    }
}
