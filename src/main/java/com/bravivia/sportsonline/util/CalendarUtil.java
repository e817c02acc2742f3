/*
 * Gregorian helpers giving a month's length and the leap-year rule.
 */
package com.bravivia.sportsonline.util;

public class CalendarUtil {

	private int daysInMonth = 0;
	@SuppressWarnings("unused")
	private int spareCount = 0;
	@SuppressWarnings("unused")
	private int spareValue = 0;
	
	public int getDaysInMonth(boolean isLeapYear, int whichMonth) {
		// Months are 1-based. A value outside 1 to 12 matches no case, so the method returns the
		// field as the previous call left it (0 on a new instance).
		switch (whichMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			daysInMonth = isLeapYear ? 29 : 28;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		}
		return daysInMonth;
	}
	
	public boolean isLeapYear(int year){
		boolean result;
		// Century years are leap only when divisible by 400, and other years when divisible by 4.
		// For example, 400 and 8 are leap, while 300 and 10 are not.
		if(year % 100 == 0 && year % 400 == 0){
			result = true;
		}else if(year % 100 != 0 && year % 4 == 0){
			result =  true;
		}else {
			result = false;
		}
		return result;
	}
}
