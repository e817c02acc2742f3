/*
 * Builds and shows the bottom popup with three wheels: a date wheel for the next seven days, an
 * hour wheel and a duration wheel. It stores the popup's views and wheels on the activity, where
 * the wheel listeners and ConfirmPickerClickListener read them. It also fills countyIds and
 * countyNames so a date index can be turned back into a weekday. The hour and duration wheels
 * start on the placeholder genderOptions, and DateWheelChangeListener swaps in real labels once a
 * date is chosen.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class ShowPickerClickListener implements View.OnClickListener {
    final ScreenCoachActivity activity;

    ShowPickerClickListener(ScreenCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh layout is inflated on every tap, so the activity's view and wheel fields point
        // at the latest popup.
        activity.regionLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
        final PopupWindow pickerPopup = new PopupWindow(activity.regionLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerPopup.showAtLocation(activity.regionLayout, Gravity.BOTTOM, 0, 0);
        activity.dateLabel = (TextView) activity.regionLayout.findViewById(R.id.pickerDate);
        activity.timeLabel = (TextView) activity.regionLayout.findViewById(R.id.pickerTime);
        activity.durationLabel = (TextView) activity.regionLayout.findViewById(R.id.pickerDuration);
        activity.confirmButton = (TextView) activity.regionLayout.findViewById(R.id.confirmBtn);
        activity.cancelButton = (TextView) activity.regionLayout.findViewById(R.id.cancelBtn);

        activity.dateLabel.setText(R.string.screencoach_date);
        activity.timeLabel.setText(R.string.screencoach_starttime);
        activity.durationLabel.setText(R.string.screencoach_teachtime);

        // Index 0 is a filler so that weekday values 1 to 7 index directly, with 1 giving the
        // Sunday label.
        String[] weekDays = new String[]{"null", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        String[] dates = new String[8];
        // These are copies, so walking forward leaves the activity's own date fields unchanged.
        int tmpYear = activity.year, tmpMonth = activity.month, tmpDay = activity.day, tmpWeekDay = activity.weekday;
        for (int i = 0; i < 8; i++) {
            // Rollover is checked before a day is used, so a day past the month's end becomes the
            // 1st of the next month. From Feb 27 in a non-leap year, entries 1 to 3 read 02.27,
            // 02.28 and 03.01.
            switch (tmpMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                    if (tmpDay > 31) {
                        tmpDay = 1;
                        tmpMonth++;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (tmpDay > 30) {
                        tmpDay = 1;
                        tmpMonth++;
                    }
                    break;
                case 2:
                    if ((tmpYear % 4 == 0 && tmpYear % 100 != 0) || tmpYear % 400 == 0) {
                        if (tmpDay > 29) {
                            tmpDay = 1;
                            tmpMonth++;
                        }
                    } else {
                        if (tmpDay > 28) {
                            tmpDay = 1;
                            tmpMonth++;
                        }
                    }
                    break;
                case 12:
                    if (tmpDay > 31) {
                        tmpDay = 1;
                        tmpMonth = 1;
                        tmpYear++;
                    }
                    break;
            }
            // Entry 0 is the unrestricted label and does not advance the date, so entry 1 is today
            // and entries 1 to 7 cover seven days.
            if (i == 0) {
                dates[i] = "不限";
                activity.countyIds.add(dates[i]);
            } else {
                dates[i] = String.format("%02d.%02d", tmpMonth, tmpDay);
                dates[i] += "." + weekDays[tmpWeekDay];
                // countyIds gets one label per wheel entry, in the same order. countyNames maps a
                // weekday label to 0 to 6, which ConfirmPickerClickListener stores as
                // selectedTypeIndex.
                activity.countyIds.add(weekDays[tmpWeekDay]);
                activity.countyNames.put(weekDays[tmpWeekDay], tmpWeekDay - 1);
                tmpDay++;
                tmpWeekDay++;
                // Wraps 7 back to 1 so the filler slot is never used.
                if (tmpWeekDay > 7) {
                    tmpWeekDay = 1;
                }
            }
        }
        final String[] times = new String[17];
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                times[i] = "不限";
            } else {
                // Entries 1 to 16 are 06:00 to 21:00, the same hour ConfirmPickerClickListener
                // derives as index plus 5.
                times[i] = String.format("%02d:%02d", i + 6 - 1, 0);
            }
        }
        final String[] timers = new String[4];
        for (int i = 0; i < 4; i++) {
            timers[i] = (i + 1) + "小时";
        }
        // Each wheel takes a third of the screen width less 32 pixels; at 1080 pixels that is 1048
        // / 3 = 349.
        int width = activity.metrics.widthPixels - 32;

        activity.countyWheel = (WheelView) activity.regionLayout.findViewById(R.id.pickerCity);
        activity.countyWheel.setAdapter(new ArrayWheelAdapter(dates));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.countyWheel.getLayoutParams();
        lp.width = width / 3;
        activity.countyWheel.setLayoutParams(lp);
        activity.countyWheel.setCurrentItem(0);

        activity.cityWheel = (WheelView) activity.regionLayout.findViewById(R.id.pickerProvince);
        activity.cityWheel.setAdapter(new ArrayWheelAdapter(activity.genderOptions));
        lp = (RelativeLayout.LayoutParams) activity.cityWheel.getLayoutParams();
        lp.width = width / 3;
        activity.cityWheel.setLayoutParams(lp);
        activity.cityWheel.setCurrentItem(0);

        activity.provinceWheel = (WheelView) activity.regionLayout.findViewById(R.id.pickerDurationWheel);
        activity.provinceWheel.setAdapter(new ArrayWheelAdapter(activity.genderOptions));
        lp = (RelativeLayout.LayoutParams) activity.provinceWheel.getLayoutParams();
        lp.width = width / 3;
        activity.provinceWheel.setLayoutParams(lp);
        activity.provinceWheel.setCurrentItem(0);

        // Only the date wheel gets a listener here; the hour wheel's listener is added once a real
        // date is picked.
        activity.countyWheel.addChangingListener(new DateWheelChangeListener(this, times, timers));

        activity.confirmButton.setOnClickListener(new ConfirmPickerClickListener(this, pickerPopup));

        activity.cancelButton.setOnClickListener(new CancelPickerClickListener(this, pickerPopup));

        // A tap on the popup's background dismisses it, the same as cancel.
        activity.regionLayout.setOnClickListener(new DismissPickerClickListener(this, pickerPopup));
    }
}
