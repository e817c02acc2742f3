/*
 * Click handler that calls finish on the PlaceInfoActivity given to its constructor, whatever view
 * was clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PlaceInfoCloseClickListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceInfoCloseClickListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
