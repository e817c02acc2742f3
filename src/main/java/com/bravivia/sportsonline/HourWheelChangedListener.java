/*
 * Keeps dayWheel in step with hourWheel: hour item 0 shows only the unlimited labels and sets
 * initialized, and any other hour shows the duration labels and clears it.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class HourWheelChangedListener implements OnWheelChangedListener {
	final DateWheelChangedListener parent;
	/**
	 * Duration labels built by TimeFilterPopupClickListener, 1小时 to 4小时.
	 */
	private final String[] minuteNames;
	
	HourWheelChangedListener(DateWheelChangedListener p, String[] arr) {
		parent = p;
		minuteNames = arr;
	}

	@Override
	public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
		// 如果点中了时间第一项，则选择“不限”
		if (newValue == 0) {
			parent.owner.activity.dayWheel.setAdapter(new ArrayWheelAdapter(parent.owner.activity.unlimitedLabels));
			parent.owner.activity.dayWheel.setCurrentItem(0);// 设置成第0个item
			parent.owner.activity.initialized = true;
		} else {
			parent.owner.activity.dayWheel.setAdapter(new ArrayWheelAdapter(minuteNames));
			parent.owner.activity.initialized = false;
		}
	}
}
