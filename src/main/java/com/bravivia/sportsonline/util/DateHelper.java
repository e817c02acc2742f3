/*
 * Takes the local date and time once, at construction, and answers relative questions against that
 * snapshot: how long ago a time of day was, and whether a date is today, yesterday or the day
 * before. The month is kept 1-based to match callers' arguments and CalendarUtil.
 */
package com.bravivia.sportsonline.util;

import android.content.Context;
import android.text.format.Time;

public class DateHelper {

	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int hour = 0;
	private int minute = 0;
	private int second = 0;

	private CalendarUtil calendar = null;

	public DateHelper(Context context){
		Time t=new Time();
		t.setToNow();

		year = t.year;
		// Time.month is 0-based, so adding 1 makes January month 1 for every comparison here.
		month = t.month + 1;
		day = t.monthDay;
		hour = t.hour;
		minute = t.minute;
		second = t.second;

		calendar = new CalendarUtil();
	}

	/**
	 * Compares minutes since midnight only. With a snapshot of 14:05 and an argument of 12:30, the
	 * difference is 95 minutes, and 95 / 60 gives 1 hour. A time later than the snapshot returns
	 * "".
	 */
	public String timeAgo(int hour, int minute){
		String result = "";
		int now = this.hour * 60 + this.minute;
		int ago = hour * 60 + minute;
		if(now - ago >= 0){
			int temp = now - ago;
			if(temp < 60){
				if(temp == 0){
					result = "刚刚";
				}else{
					result = String.format("%d分钟前", temp);
				}
			}else{
				result = String.format("%d小时前", temp / 60);
			}
		}
		return result;
	}

	public boolean isSameDay(int year, int month, int day){
		return this.year == year && this.month == month && this.day == day;
	}

	/**
	 * Three cases are accepted: one day earlier in the same month; the last day of the previous
	 * month when the snapshot is the 1st; and 31 December when the snapshot is 1 January. On 1
	 * March of a leap year, 29 February matches.
	 */
	public boolean isYesterday(int year, int month, int day){
		return (this.year == year && this.month == month && this.day - 1 == day) 
				|| (this.year == year && this.month - 1 == month && this.day == 1 
				&& day == calendar.getDaysInMonth(calendar.isLeapYear(this.year), month))
				|| (this.year - 1 == year && this.month == 1 && month == 12 && this.day == 1 && day == 31);
	}

	/**
	 * If the snapshot is the 2nd, the previous month's last day matches. If it is the 1st, the day
	 * before that matches. For example, 1 March of a common year accepts 27 February.
	 */
	public boolean isDayBeforeYesterday(int year, int month, int day){
		boolean result = false;
		if((this.year == year && this.month == month && this.day - 2 == day) 
				|| (this.year == year && this.month - 1 == month 
						&& ((this.day == 1 && day + 1 == calendar.getDaysInMonth(calendar.isLeapYear(this.year), month))
								|| (this.day == 2 && day == calendar.getDaysInMonth(calendar.isLeapYear(this.year), month))))
								|| this.year - 1 == year && this.month == 1 && month == 12 && this.day == 1 && day == 30){
			result = true;
		}
		return result;
	}

}
