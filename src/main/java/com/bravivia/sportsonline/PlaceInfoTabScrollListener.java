/*
 * Touch listener that, on move events, sets rootLayout's background from the touched view's
 * vertical scroll: translucent black at the top and solid grey-white once scrolled.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class PlaceInfoTabScrollListener implements View.OnTouchListener {
    final PlaceInfoActivity activity;

    PlaceInfoTabScrollListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (v.getScrollY() == 0) {
                    activity.rootLayout.setBackgroundColor(activity.getResources().getColor(
                            R.color.black_palette_80_transparent));
                } else {
                    activity.rootLayout.setBackgroundColor(activity.getResources().getColor(
                            R.color.grey_white_1000));
                }
                break;
            }
            default:break;
        }
        // Returning false leaves the event to the view, so its own scrolling still happens.
        return false;
    }
}
