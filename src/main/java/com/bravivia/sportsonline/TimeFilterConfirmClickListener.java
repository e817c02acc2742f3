/*
 * Turns the three wheel positions into the activity's selectedWeekDay, selectedStartHour and
 * selectedLength, writes a summary into areaValue, and closes the popup; -1 in a field means no
 * limit.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class TimeFilterConfirmClickListener implements View.OnClickListener {
	final TimeFilterPopupClickListener owner;
	private final PopupWindow popup;
	
	TimeFilterConfirmClickListener(TimeFilterPopupClickListener o, PopupWindow p) {
		owner = o;
		popup = p;
	}

	@Override
	public void onClick(View v) {
		String temp = "";
		int select = owner.activity.minuteWheel.getCurrentItem();// 日期
		int year = owner.activity.year;
		int month = owner.activity.month;
		// Item 1 is today, so day = today + item - 1; e.g. day 30 with item 3 gives 32, which the
		// switch rolls to day 1 or 2 of the next month.
		int day = owner.activity.day + select - 1;
		// 日期处理
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			if (day > 31) {// 过了月份
				day -= 31;
				month++;
				if (month > 12) {// 到了明年
					month = 1;
					year++;
				}
			}
			break;
		case 2:
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				if (day > 29) {// 过了月份
					day -= 29;
					month++;
				}
			} else {
				if (day > 28) {// 过了月份
					day -= 28;
					month++;
				}
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			if (day > 30) {// 过了月份
				day -= 30;
				month++;
			}
			break;
		default:break;
		}
		if (select == 0) {
			temp = "不限";
			owner.activity.selectedWeekDay = -1;
		} else {
			// timeOptions and lengthOptions come from TimeFilterPopupClickListener; lengthOptions
			// maps a weekday label to a 0..6 index.
			temp = String.format("%02d.%02d." + owner.activity.timeOptions.get(select), month, day);
			owner.activity.selectedWeekDay = owner.activity.lengthOptions.get(owner.activity.timeOptions.get(select));
		}
		// 时间
		select = owner.activity.hourWheel.getCurrentItem();// 开始时间
		if (select == 0) {
			owner.activity.selectedStartHour = -1;
		} else {
			// Hour item n becomes n + 5 o'clock, e.g. item 1 is 6 and item 16 is 21; afternoon
			// hours are shown minus 12.
			select += (6 - 1);
			if (select > 12) {
				temp += ("/下午" + (select - 12) + "点");
			} else {
				temp += ("/早上" + select + "点");
			}
			owner.activity.selectedStartHour = select;
		}
		// 时长
		select = owner.activity.dayWheel.getCurrentItem();// 时长
		// When initialized is true, dayWheel holds only the unlimited label; otherwise items 0..3
		// mean 1..4 hours.
		if (owner.activity.initialized) {
			owner.activity.selectedLength = -1;
		} else {
			temp += ("/时长" + (select+1) + "小时");
			owner.activity.selectedLength = select+1;
		}
		// With all three wheels at item 0, the summary and all three fields fall back to 不限 and
		// -1.
		if (owner.activity.minuteWheel.getCurrentItem() == 0 && owner.activity.hourWheel.getCurrentItem() == 0
				&& owner.activity.dayWheel.getCurrentItem() == 0) {
			temp = "不限";
			owner.activity.selectedWeekDay = -1;
			owner.activity.selectedStartHour = -1;
			owner.activity.selectedLength = -1;
		}
		owner.activity.areaValue.setText(temp);
		popup.dismiss();
	}

}
