/*
 * Turns the three picker wheels into one summary string on defaultTypeView and into the
 * selectedTypeIndex, selectedLevelIndex and selectedTimeIndex fields, then closes the popup. The
 * date wheel index is an offset from today, with index 1 being today. The hour wheel index maps to
 * a start hour. The duration wheel counts only when dataLoaded is false.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmPickerClickListener implements View.OnClickListener {
    final ShowPickerClickListener picker;
    private final PopupWindow window;

    ConfirmPickerClickListener(ShowPickerClickListener picker, PopupWindow window) {
        this.picker = picker;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        int date = picker.activity.countyWheel.getCurrentItem();
        int year = picker.activity.year;
        int month = picker.activity.month;
        // Index 1 gives today's date. At most one month is rolled over, which is enough because
        // the wheel spans seven days: from April 30, index 3 gives day 32, which becomes May 2.
        int day = picker.activity.day + date - 1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
                if (day > 31) {
                    day -= 31;
                    month++;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day > 30) {
                    day -= 30;
                    month++;
                }
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (day > 29) {
                        day -= 29;
                        month++;
                    }
                } else {
                    if (day > 28) {
                        day -= 28;
                        month++;
                    }
                }
                break;
            case 12:
                if (day > 31) {
                    day -= 31;
                    month = 1;
                    year++;
                }
                break;
        }
        String resultString;
        if (date == 0) {
            resultString = "不限";
            picker.activity.selectedTypeIndex = -1;
        } else {
            // The result looks like 05.02. followed by the weekday label. The type index is that
            // weekday's position, 0 to 6, looked up in countyNames.
            resultString = String.format("%02d.%02d." + picker.activity.countyIds.get(date), month, day);
            picker.activity.selectedTypeIndex = picker.activity.countyNames.get(picker.activity.countyIds.get(date));
        }

        int time = picker.activity.cityWheel.getCurrentItem();
        if (time == 0) {
            picker.activity.selectedLevelIndex = -1;
        } else {
            // Index 1 maps to hour 6 and index 16 to hour 21, matching the 06:00 to 21:00 labels.
            // For example, index 9 gives 14, which is shown as afternoon 2.
            time = time + 6 - 1;
            if (time > 12) {
                resultString += "/下午" + (time - 12) + "点";
            } else {
                resultString += "/早上" + time + "点";
            }
            picker.activity.selectedLevelIndex = time;
        }

        time = picker.activity.provinceWheel.getCurrentItem();
        // dataLoaded is true when the duration wheel holds the placeholder options, so no duration
        // is taken. Otherwise index 0 means 1 hour.
        if (picker.activity.dataLoaded) {
            picker.activity.selectedTimeIndex = -1;
        } else {
            resultString += "/时长" + (time + 1) + "小时";
            picker.activity.selectedTimeIndex = time + 1;
        }
        // When all three wheels are at 0, everything resets to the unrestricted label and all
        // indexes go back to -1.
        if (date == 0 && picker.activity.cityWheel.getCurrentItem() == 0 && picker.activity.provinceWheel.getCurrentItem() == 0) {
            resultString = "不限";
            picker.activity.selectedTypeIndex = -1;
            picker.activity.selectedLevelIndex = -1;
            picker.activity.selectedTimeIndex = -1;
        }
        picker.activity.defaultTypeView.setText(resultString);
        window.dismiss();
    }
}
