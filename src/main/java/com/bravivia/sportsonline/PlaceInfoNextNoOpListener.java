package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click listener for the place info screen whose onClick is empty, so taps are consumed with no
 * effect.
 */
class PlaceInfoNextNoOpListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceInfoNextNoOpListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
