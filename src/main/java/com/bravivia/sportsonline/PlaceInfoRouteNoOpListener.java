package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click listener for the place info screen that does nothing; a tap is handled and no state
 * changes.
 */
class PlaceInfoRouteNoOpListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceInfoRouteNoOpListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
