/*
 * Starts ScreenCourseActivity for a result, passing the selected sport id and a course type of 1;
 * the answer returns to the activity under request code 10007.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CourseScreenClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	CourseScreenClickListener(SparringSelectionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ScreenCourseActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("sport_selected_id", activity.selectedSportId);
		bundle2.putInt("course_type", 1);
		intent.putExtras(bundle2);
		activity.startActivityForResult(intent, 10007);
	}
}
