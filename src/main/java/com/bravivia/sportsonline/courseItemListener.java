/*
 * Click handler for ScreenCourseActivity's course checkboxes that reads the activity's courseItems
 * and writes its selectedSportId, restyling every item on each click.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;

import com.bravivia.sportsonline.listitem.IconCheckView;

/**
 * Single choice among the course icons: the clicked one is marked and becomes selectedSportId,
 * every other one is unmarked.
 */
class courseItemListener implements View.OnClickListener {
	final ScreenCourseActivity activity;

	courseItemListener(ScreenCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a CheckBox; it is matched by identity against each item's box,
		// so if none matches, every box ends unselected and selectedSportId keeps its old value.
		CheckBox checkBox = (CheckBox) v;
		for (int i = 0; i < activity.courseItems.size(); i++) {
			IconCheckView item = (IconCheckView) activity.courseItems.get(i);
			if (item.getCheckBox() == checkBox) {
				activity.selectedSportId = item.getItemId();
				checkBox.setSelected(true);
				checkBox.setTextColor(activity.getResources().getColor(R.color.gem_device_teal_14));
			} else {
				item.getCheckBox().setSelected(false);
				item.getCheckBox().setTextColor(activity.getResources().getColor(R.color.dark_gray));
			}
		}
	}
}
