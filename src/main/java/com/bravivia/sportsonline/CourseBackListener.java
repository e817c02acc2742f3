/*
 * Back button of ScreenCourseActivity; finishing without setResult leaves the caller with the
 * default canceled result.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the course picker without a result.
 */
class CourseBackListener implements View.OnClickListener {
	final ScreenCourseActivity activity;

	CourseBackListener(ScreenCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
