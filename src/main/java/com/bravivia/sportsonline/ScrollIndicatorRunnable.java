/*
 * Sets the starting arrow state. When the scroll view's first child is taller than the view, only
 * the right arrow shows; otherwise both are hidden. The left arrow is hidden in both cases.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ScrollIndicatorRunnable implements Runnable {
    ScrollIndicatorRunnable(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.scrollView.getChildAt(0).getMeasuredHeight() > activity.scrollView.getHeight()) {
            activity.leftArrow.setVisibility(View.INVISIBLE);
            activity.rightArrow.setVisibility(View.VISIBLE);
        } else {
            activity.leftArrow.setVisibility(View.INVISIBLE);
            activity.rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    final FavoriteSportsActivity activity;
}
