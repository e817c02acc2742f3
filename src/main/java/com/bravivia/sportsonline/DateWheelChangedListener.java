/*
 * Reacts to changes on the date wheel (minuteWheel) by refilling the activity's hour and day
 * wheels and keeping its initialized flag in step; true means dayWheel shows only the unlimited
 * labels, so its position carries no duration.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DateWheelChangedListener implements OnWheelChangedListener {
	final TimeFilterPopupClickListener owner;
	/**
	 * Start-hour labels shown once a real date is picked; dayNames go on dayWheel once a real hour
	 * is also picked.
	 */
	private final String[] hourNames;
	private final String[] dayNames;
	
	DateWheelChangedListener(TimeFilterPopupClickListener o, String[] arr1, String[] arr2) {
		owner = o;
		hourNames = arr1;
		dayNames = arr2;
	}

	@Override
	public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
		// Item 0 is the 不限 entry, so both dependent wheels fall back to the unlimited labels at
		// position 0.
		if (newValue == 0) {
			owner.activity.hourWheel.setAdapter(new ArrayWheelAdapter(owner.activity.unlimitedLabels));
			owner.activity.dayWheel.setAdapter(new ArrayWheelAdapter(owner.activity.unlimitedLabels));
			owner.activity.hourWheel.setCurrentItem(0);// 设置成第0个item
			owner.activity.dayWheel.setCurrentItem(0);// 设置成第0个item
			owner.activity.initialized = true;
		} else {
			owner.activity.hourWheel.setAdapter(new ArrayWheelAdapter(hourNames));
			if (owner.activity.hourWheel.getCurrentItem() == 0) {
				owner.activity.dayWheel.setAdapter(new ArrayWheelAdapter(owner.activity.unlimitedLabels));
				owner.activity.dayWheel.setCurrentItem(0);// 设置成第0个item
				owner.activity.initialized = true;
			} else {
				owner.activity.dayWheel.setAdapter(new ArrayWheelAdapter(dayNames));
				owner.activity.initialized = false;
			}

			// Registers an HourWheelChangedListener with the same day labels so later hour changes
			// refill dayWheel.
			owner.activity.hourWheel.addChangingListener(new HourWheelChangedListener(this, dayNames));
		}
	}
}
