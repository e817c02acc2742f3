package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click listener for the place info screen with an empty onClick, so a view using it reacts to
 * nothing.
 */
class PlaceInfoShareNoOpListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceInfoShareNoOpListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
