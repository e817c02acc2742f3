/*
 * Reacts to a tap in the date grid by turning the tapped position into a date string and making
 * that date the selected one on both the adapter and the activity.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.util2.WeekCalendar;

class DateItemClickListener implements AdapterView.OnItemClickListener {
   final SportConsumeActivity activity;

   DateItemClickListener(SportConsumeActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Taps that arrive before the adapter exists are ignored.
      if(this.activity.dateAdapter != null) {
         String selectedTime = this.activity.dateAdapter.getDate(position);
         // A date after today, where compareDate returns a value greater than zero, is refused
         // with a toast, and the current selection stays as it was.
         if(WeekCalendar.compareDate(selectedTime, this.activity.today) > 0) {
            ToastUtil.showToast(this.activity, "不能查看未来的日子");
            return;
         }

         // The adapter's highlight is updated and redrawn before the activity is told about the
         // new date through setSelectedDate.
         this.activity.dateAdapter.setSelected(selectedTime);
         this.activity.dateAdapter.notifyDataSetChanged();
         this.activity.setSelectedDate(selectedTime);
      }

   }
}
