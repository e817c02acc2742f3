/*
 * Click handler for MoodActivity that hides the keyboard and then passes the clicked view's id to
 * selectMood.
 */
package com.bravivia.sportsonline;

import android.view.View;

class MoodClickListener implements View.OnClickListener {

    final MoodActivity activity;

    MoodClickListener(MoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.selectMood(v.getId());
    }
}
