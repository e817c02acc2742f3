/*
 * Touch listener for the date tab strip that shows or hides the left and right arrows on each move
 * event, according to how far the strip is scrolled. It returns false, so the scroll view still
 * handles the touch itself.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

class PlaceInfoTabHorizontalScrollListener implements View.OnTouchListener {
    final PlaceInfoActivity activity;

    PlaceInfoTabHorizontalScrollListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                final HorizontalScrollView hsv = (HorizontalScrollView)v;
                final int scrollWidth = hsv.getChildAt(0).getMeasuredWidth();
                final int currentScrollX = hsv.getScrollX();
                // At the right end, where content width is at most scrollX plus view width, only
                // the left arrow shows; at scrollX 0 only the right one shows, and in between both
                // show. For example, width 900, view 400 and scrollX 500 count as the right end.
                if (scrollWidth <= currentScrollX + hsv.getWidth()) {
                    activity.leftArrow.setVisibility(View.VISIBLE);
                    activity.rightArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (currentScrollX == 0) {
                        activity.leftArrow.setVisibility(View.INVISIBLE);
                        activity.rightArrow.setVisibility(View.VISIBLE);
                    } else {
                        activity.leftArrow.setVisibility(View.VISIBLE);
                        activity.rightArrow.setVisibility(View.VISIBLE);
                    }
                }
                if (activity.dateScrollView.getChildAt(0).getMeasuredWidth() <=
                        activity.dateScrollView.getWidth()) {
                    activity.leftArrow.setVisibility(View.INVISIBLE);
                    activity.rightArrow.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default:break;
        }
        return false;
    }
}
