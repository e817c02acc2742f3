/*
 * Back button handler for the venue list screen; a click simply finishes the activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PlaceBackListener implements View.OnClickListener {
    final PlaceActivity activity;

    PlaceBackListener(PlaceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
