/*
 * During a drag, sets the two arrows from the scroll position. The right arrow alone shows at the
 * top, the left arrow alone at the bottom, and both in between. Nothing changes when the content
 * fits.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class ScrollIndicatorTouchListener implements View.OnTouchListener {
    ScrollIndicatorTouchListener(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int scrollY = v.getScrollY();
                int scrollViewHeight = v.getHeight();
                int scrollContentHeight = activity.scrollView.getChildAt(0).getMeasuredHeight();
                // Example with a view 800 high and content 1200 high: scrollY 0 shows right only,
                // scrollY 400 reaches the end exactly and shows left only, and scrollY 200 shows
                // both.
                if (scrollY == 0 && scrollContentHeight > scrollViewHeight) {
                    activity.leftArrow.setVisibility(View.INVISIBLE);
                    activity.rightArrow.setVisibility(View.VISIBLE);
                } else if (scrollY + scrollViewHeight == scrollContentHeight && scrollContentHeight > scrollViewHeight) {
                    activity.leftArrow.setVisibility(View.VISIBLE);
                    activity.rightArrow.setVisibility(View.INVISIBLE);
                } else
                    if (scrollContentHeight > scrollViewHeight) {
                        activity.leftArrow.setVisibility(View.VISIBLE);
                        activity.rightArrow.setVisibility(View.VISIBLE);
                    }
                break;
            }
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }

    final FavoriteSportsActivity activity;
}
