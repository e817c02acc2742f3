/*
 * Reacts to a change on any of the three date wheels by working out the month length from the year
 * and month wheels and installing a day adapter of that length. The activity's isWheelOpen flag is
 * raised during the swap, and isSaving skips all work.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DateWheelListener
		implements OnWheelChangedListener {
	final DatePickerClickListener listener;
	
	DateWheelListener(DatePickerClickListener listener) {
		this.listener = listener;
	}
	
	// rebuilds the day wheel to match the length of the selected month
	@Override
	public void onChanged(WheelView wheel, int oldValue,
			int newValue) {
		

		// While the activity is saving, wheel changes leave the day wheel untouched.
		if (!listener.activity.isSaving) {
			listener.activity.isWheelOpen = true;
			int year = listener.activity.birthWheel.getCurrentItem() + listener.activity.minBirthYear;
			// A year divisible by 4 is a leap year unless it is divisible by 100 but not by 400,
			// in which case February keeps 28 days.
			boolean isLeapYear = ((year % 4 == 0 && year % 100 != 0) 
					|| (year % 400 == 0));
		    
		    // The cases are zero-based month indexes: 0, 2, 4, 6, 7, 9 and 11 have 31 days, 1 is
		    // February, and 3, 5, 8 and 10 have 30 days.
		    switch(listener.activity.weightWheel.getCurrentItem()) {
		    case 0:
		    case 2:
		    case 4:
		    case 6:
		    case 7:
		    case 9:
		    case 11: 	
		    	listener.activity.heightWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		    	break;
		    case 1:
		    	if(isLeapYear) {
		    		listener.activity.heightWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
					int maxItem = listener.activity.heightWheel.getCurrentItem();
					if(maxItem > 28)
						listener.activity.heightWheel.setCurrentItem(maxItem - 29);
		    	} else {
		    		listener.activity.heightWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
					int maxItem = listener.activity.heightWheel.getCurrentItem();
					if(maxItem > 27)
						listener.activity.heightWheel.setCurrentItem(maxItem - 28);
		    	}
				break;
		    case 3:
		    case 5:
		    case 8:
		    case 10:
		    	listener.activity.heightWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
		    	int maxItem = listener.activity.heightWheel.getCurrentItem();
				if(maxItem > 29)
					listener.activity.heightWheel.setCurrentItem(maxItem - 30);
				break;
		    }  
		    
		    // The flag is lowered once the day adapter has been replaced.
		    listener.activity.isWheelOpen = false;
		}
	}
}
