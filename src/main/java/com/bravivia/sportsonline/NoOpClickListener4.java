package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click listener that consumes the click and does nothing.
 */
class NoOpClickListener4 implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    NoOpClickListener4(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // does nothing
    }
}
