/*
 * Sets the initial state of the two scroll arrows around the course table once sizes are known.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Runs once the scroll view is laid out: the lower arrow shows only when the course table is
 * taller than the visible area.
 */
class CourseScrollRunnable implements Runnable {
	final ScreenCourseActivity activity;

	CourseScrollRunnable(ScreenCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View content = activity.courseScroll.getChildAt(0);
		// A null child or a table no taller than the view hides the lower arrow.
		if (content != null && content.getHeight() > activity.courseScroll.getHeight()) {
			activity.rightArrow.setVisibility(View.VISIBLE);
		} else {
			activity.rightArrow.setVisibility(View.INVISIBLE);
		}
		// The upper arrow is always hidden on this pass, whatever the current scroll position.
		activity.leftArrow.setVisibility(View.INVISIBLE);
	}
}
