/*
 * Builds and shows the bottom time-filter popup on each click. It inflates the layout, relabels
 * the headers and fills three wheels with date, start-hour and duration labels. It then wires the
 * change and click listeners that write results back into the shared SparringSelectionActivity.
 * The date loop also appends to the activity's timeOptions list and lengthOptions map, which
 * TimeFilterConfirmClickListener reads by wheel position.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class TimeFilterPopupClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	TimeFilterPopupClickListener(SparringSelectionActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 显示可选日期
		activity.dayRow = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.popupwindow_area, null);
		// 从屏幕底部弹出，宽度占满
		PopupWindow dayPop = new PopupWindow(activity.dayRow, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		dayPop.showAtLocation(activity.dayRow, Gravity.BOTTOM, 0, 0);
		activity.regionLabel = (TextView) activity.dayRow.findViewById(R.id.region_label);
		activity.dateLabel = (TextView) activity.dayRow.findViewById(R.id.date_label);
		activity.timeLabel = (TextView) activity.dayRow.findViewById(R.id.time_label);
		// lengthLabel takes the sex_label_cancel view and sexLabel takes sex_label_confirm; below,
		// lengthLabel gets the confirm listener and sexLabel the cancel listener.
		activity.lengthLabel = (TextView) activity.dayRow.findViewById(R.id.sex_label_cancel);
		activity.sexLabel = (TextView) activity.dayRow.findViewById(R.id.sex_label_confirm);
		activity.regionLabel.setText(R.string.date);
		activity.dateLabel.setText(R.string.time);
		activity.timeLabel.setText(R.string.length);

		// 日期：第一项不限，之后为从当前日期起的七天及星期几
		String[] dayOfWeek = { "null", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		// Eight entries: item 0 is 不限, and items 1..7 are today and the next six days, each shown
		// as MM.DD.weekday.
		String[] temp_date = new String[8];
		int tempYear = activity.year;
		int tempMonth = activity.month;
		int tempDay = activity.day;
		int tempWeekday = activity.weekDayIndex;
		// The month check runs before each date is formatted, so a day one past month end becomes
		// the 1st of the next month; e.g. January 32 becomes 02.01.
		for (int i = 0; i < 8; i++) {
			switch (tempMonth) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (tempDay > 31) {// 过了月份
					tempDay = 1;
					tempMonth++;
					if (tempMonth > 12) {// 到了明年
						tempMonth = 1;
						tempYear++;
					}
				}
				break;
			case 2:
				if (tempYear % 4 == 0 && tempYear % 100 != 0 || tempYear % 400 == 0) {
					if (tempDay > 29) {// 过了月份
						tempDay = 1;
						tempMonth++;
					}
				} else {
					if (tempDay > 28) {// 过了月份
						tempDay = 1;
						tempMonth++;
					}
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (tempDay > 30) {// 过了月份
					tempDay = 1;
					tempMonth++;
				}
				break;
			}

			if (i == 0) {
				temp_date[i] = "不限";
				// timeOptions position i lines up with wheel item i; lengthOptions stores each
				// weekday label against weekDayIndex - 1, so index 2 stores 1.
				activity.timeOptions.add("不限");
			} else {
				temp_date[i] = String.format("%02d.%02d", tempMonth, tempDay);
				temp_date[i] += ("." + dayOfWeek[tempWeekday]);
				activity.timeOptions.add(dayOfWeek[tempWeekday]);
				activity.lengthOptions.put(dayOfWeek[tempWeekday], tempWeekday-1);
				tempDay++;
				tempWeekday++;
				// The weekday index cycles through 1..7; slot 0 of dayOfWeek is never used.
				if (tempWeekday > 7) {
					tempWeekday = 1;
				}
			}
		}
		// 获取时间
		String[] temp_time = new String[17];
		// Seventeen entries: 不限, then item i shows hour i + 5, i.e. 06:00 to 21:00.
		for (int i = 0; i < 17; i++) {
			if (i == 0) {
				temp_time[i] = "不限";
			} else {
				temp_time[i] = String.format("%02d:%02d", i + 6 - 1, 0);
			}
		}
		// 获取时长
		String[] temp_length = new String[4];
		// Durations of 1..4 hours match the confirm listener's select + 1.
		for (int i = 0; i < 4; i++) {
			temp_length[i] = (i+1) + "小时";
		}
		// wheelview
		int screenWidth = activity.metrics.widthPixels - 32;
		activity.minuteWheel = (WheelView) activity.dayRow.findViewById(R.id.month_wheel);
		activity.minuteWheel.setAdapter(new ArrayWheelAdapter(temp_date));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.minuteWheel.getLayoutParams();
		// Each wheel gets a third of the screen width less 32 px; e.g. 1080 px gives (1080 - 32) /
		// 3 = 349 px.
		params.width = screenWidth / 3;
		activity.minuteWheel.setLayoutParams(params);
		activity.minuteWheel.setCurrentItem(0);
		activity.hourWheel = (WheelView) activity.dayRow.findViewById(R.id.date_num_wheel);
		// The hour and duration wheels hold only the unlimited labels until a date is picked.
		activity.hourWheel.setAdapter(new ArrayWheelAdapter(activity.unlimitedLabels));
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) activity.hourWheel.getLayoutParams();
		params2.width = screenWidth / 3;
		activity.hourWheel.setLayoutParams(params2);
		activity.hourWheel.setCurrentItem(0);
		activity.dayWheel = (WheelView) activity.dayRow.findViewById(R.id.time_wheel);
		activity.dayWheel.setAdapter(new ArrayWheelAdapter(activity.unlimitedLabels));
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
		params3.width = screenWidth / 3;
		activity.dayWheel.setLayoutParams(params3);
		activity.dayWheel.setCurrentItem(0);
		// 添加change事件
		activity.minuteWheel.addChangingListener(new DateWheelChangedListener(this, temp_time, temp_length));
		// 添加onclick事件
		activity.lengthLabel.setOnClickListener(new TimeFilterConfirmClickListener(this, dayPop));
		// Cancel and a tap on the root layout only close the popup and leave the earlier
		// selections unchanged.
		activity.sexLabel.setOnClickListener(new PopupCancelClickListener(this, dayPop));
		// PopupWindow外的屏幕点击时，自动消失
		activity.dayRow.setOnClickListener(new PopupDismissClickListener(this, dayPop));
	}
}
