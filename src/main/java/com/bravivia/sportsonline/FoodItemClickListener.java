/*
 * Handles a tap on a date cell. A date that compareDate ranks after today is refused with a fixed
 * toast. Any other date becomes the selected cell and is loaded through selectDate.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.util2.WeekCalendar;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
    FoodItemClickListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter != null) {
            String selectedDate = activity.adapter.getDate(position);
            // Only a positive compareDate result rejects the tap; zero, as for today itself, and
            // negative results both select the date.
            if (WeekCalendar.compareDate(selectedDate, activity.today) > 0) {
                ToastUtil.showToast(activity, "\u4E0D\u80FD\u67E5\u770B\u672A\u6765\u7684\u65E5\u671F");
            } else {
                activity.adapter.setSelected(selectedDate);
                activity.adapter.notifyDataSetChanged();
                activity.selectDate(selectedDate);
            }
        }
    }

    final FoodActivity activity;
}
