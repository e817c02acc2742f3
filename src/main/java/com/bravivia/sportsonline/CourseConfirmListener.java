/*
 * Confirm button of ScreenCourseActivity that hands the chosen sport back to the caller.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

/**
 * Returns the picked sport id as "screen_sport_id" with result code 1000, which both callers
 * (coach filter and sparring filter) read.
 */
class CourseConfirmListener implements View.OnClickListener {
	final ScreenCourseActivity activity;

	CourseConfirmListener(ScreenCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Takes selectedSportId as it is at click time; setResult must come before finish for the
		// caller to receive it.
		intent.putExtra("screen_sport_id", activity.selectedSportId);
		activity.setResult(1000, intent);
		activity.finish();
	}
}
