/*
 * Opens ScreenCourseActivity for a result with request code 0, passing selectedSportId as
 * sport_selected_id and a fixed course_type of 0. The result comes back to ScreenCoachActivity's
 * onActivityResult.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCourseClickListener implements View.OnClickListener {
    final ScreenCoachActivity activity;

    OpenCourseClickListener(ScreenCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("sport_selected_id", activity.selectedSportId);
        bundle.putInt("course_type", 0);
        intent.putExtras(bundle);
        intent.setClass(activity, ScreenCourseActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
