/*
 * Rebuilds the day-of-month range whenever any birthday wheel moves. dayWheel holds the year as an
 * offset from minYear, monthWheel the zero-based month and yearWheel the day. The day adapter gets
 * 31, 30, 29 or 28 entries, and a day past the end is pulled back.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

// ============================================================
// 滚轮 ChangedListener —— 日期联动
// ============================================================

class DayWheelChangedListener implements OnWheelChangedListener {

    final InfoFieldClickListener parent;

    DayWheelChangedListener(InfoFieldClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // No adjustment is made while saveInProgress is set.
        if (!parent.activity.saveInProgress) {
            // Position p on dayWheel stands for minYear + p, so position 0 is minYear itself.
            int selectedYear = parent.activity.dayWheel.getCurrentItem() + parent.activity.minYear;
            // Gregorian rule: 2000 is a leap year because it divides by 400, and 1900 is not
            // because it divides by 100 but not by 400.
            boolean isLeapYear = (selectedYear % 4 == 0 && selectedYear % 100 != 0)
                    || selectedYear % 400 == 0;

            // Cases are zero-based month positions, so case 1 is February; the 31-day branch keeps
            // whatever index the wheel reports.
            switch (parent.activity.monthWheel.getCurrentItem()) {
                case 0: // 1月
                case 2: // 3月
                case 4: // 5月
                case 6: // 7月
                case 7: // 8月
                case 9: // 10月
                case 11: // 12月
                    parent.activity.yearWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                    break;
                case 3: // 4月
                case 5: // 6月
                case 8: // 9月
                case 10: // 11月
                    parent.activity.yearWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
                    int selectedDay30 = parent.activity.yearWheel.getCurrentItem();
                    // Index 30 (day 31) becomes 0 (day 1) in a 30-day month, so the pick wraps to
                    // the start instead of clamping to day 30.
                    if (selectedDay30 > 29) {
                        parent.activity.yearWheel.setCurrentItem(selectedDay30 - 30);
                    }
                    break;
                case 1: // 2月
                    if (isLeapYear) {
                        parent.activity.yearWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
                        int selectedDay29 = parent.activity.yearWheel.getCurrentItem();
                        // For 29 days, index 29 (day 30) becomes 0 and index 30 (day 31) becomes
                        // 1, which is day 2.
                        if (selectedDay29 > 28) {
                            parent.activity.yearWheel.setCurrentItem(selectedDay29 - 29);
                        }
                    } else {
                        parent.activity.yearWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
                        int selectedDay28 = parent.activity.yearWheel.getCurrentItem();
                        // For 28 days, index 28 becomes 0, 29 becomes 1 and 30 becomes 2, which
                        // are days 1 to 3.
                        if (selectedDay28 > 27) {
                            parent.activity.yearWheel.setCurrentItem(selectedDay28 - 28);
                        }
                    }
                    break;
            }
        }
    }
}
