/*
 * Runnable that sets the first arrow state for the date tab strip from measured widths: no arrows
 * when the tabs fit, otherwise only the right arrow, which matches the scrollX 0 case of the touch
 * listener.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PlaceInfoTabOverflowChecker implements Runnable {
    final PlaceInfoActivity activity;

    PlaceInfoTabOverflowChecker(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.dateScrollView.getChildAt(0).getMeasuredWidth() <=
                activity.dateScrollView.getWidth()) {
            activity.leftArrow.setVisibility(View.INVISIBLE);
            activity.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            activity.leftArrow.setVisibility(View.INVISIBLE);
            activity.rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
