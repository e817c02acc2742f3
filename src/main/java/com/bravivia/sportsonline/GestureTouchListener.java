/*
 * Forwards every touch on the view it is attached to into the activity's gestureDetector, and
 * returns that detector's answer, which decides whether the touch counts as consumed.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
   final SportConsumeActivity activity;

   GestureTouchListener(SportConsumeActivity activity) {
      this.activity = activity;
   }

   public boolean onTouch(View arg0, MotionEvent event) {
      return this.activity.gestureDetector.onTouchEvent(event);
   }
}
