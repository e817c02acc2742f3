/*
 * Updates the course list arrows on every touch event from the current scroll position.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the course list is dragged, the upper arrow shows when it is scrolled away from the top
 * and the lower arrow when more lies below. The touch is not consumed, so scrolling goes on.
 */
class CourseScrollTouchListener implements View.OnTouchListener {
	final ScreenCourseActivity activity;

	CourseScrollTouchListener(ScreenCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View content = activity.courseScroll.getChildAt(0);
		if (content != null) {
			int scrollY = activity.courseScroll.getScrollY();
			// The scroll range still hidden below. For example, content 1500 and view 600 give
			// 900, so the lower arrow hides once scrollY reaches 900. Content shorter than the
			// view gives a negative value and hides it at once.
			int hidden = content.getHeight() - activity.courseScroll.getHeight();
			// Uses scrollY as it stands when the event arrives, before that event's own scrolling
			// is applied.
			activity.leftArrow.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
			activity.rightArrow.setVisibility(scrollY < hidden ? View.VISIBLE : View.INVISIBLE);
		}
		return false;
	}
}
