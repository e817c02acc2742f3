/*
 * Can be set on any view of the place service screen where a tap should count as handled while
 * changing nothing.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click listener that consumes the click and does nothing.
 */
class PlaceServiceActionNoOpListener implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    PlaceServiceActionNoOpListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // does nothing
    }
}
