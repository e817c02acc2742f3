/*
 * Passes every touch on the view to the activity's gesture detector and reports the event consumed
 * only when the detector handled it.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class FoodTouchListener implements View.OnTouchListener {
    FoodTouchListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

    final FoodActivity activity;
}
