/*
 * Keeps the day wheel within the length of the chosen month whenever a watched wheel changes, and
 * does nothing while activity.busy is set. The year is the year wheel's index plus
 * activity.currentYear. The month wheel is zero-based, so index 1 is February.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class CreateActiveDayWheelListener implements OnWheelChangedListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	CreateActiveDayWheelListener(FamousTeamCreateActiveActivity activity) {
		this.activity = activity;
	}
	
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!activity.busy) {
			int iYear = activity.wheelFirst.getCurrentItem() + activity.currentYear;
			// Gregorian rule: divisible by 4 is leap unless divisible by 100, but divisible by 400
			// is leap again.
			boolean leapYear = (iYear % 4 == 0 && iYear % 100 != 0) || (iYear % 400 == 0);
			// Indices 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, and 3, 5, 8 and 10 the 30-day
			// ones.
			switch (activity.wheelSecond.getCurrentItem()) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 7:
			case 9:
			case 11:
				activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
				break;
			case 3:
			case 5:
			case 8:
			case 10:
				activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
				// The index is read after the new adapter is set. Index 30 (day 31) is past a
				// 30-day month and becomes 30 - 30 = 0, which is day 01.
				int currDay = activity.wheelThird.getCurrentItem();
				if (currDay > 29) {
					activity.wheelThird.setCurrentItem(currDay - 30);
				}
				break;
			case 1:
				// In a leap year, index 29 or more drops by 29. Otherwise index 28 or more drops
				// by 28, so day 30 (index 29) becomes day 02.
				if (leapYear) {
					activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
					currDay = activity.wheelThird.getCurrentItem();
					if (currDay > 28) {
						activity.wheelThird.setCurrentItem(currDay - 29);
					}
				} else {
					activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
					currDay = activity.wheelThird.getCurrentItem();
					if (currDay > 27) {
						activity.wheelThird.setCurrentItem(currDay - 28);
					}
				}
				break;
			}
		}
	}

}
