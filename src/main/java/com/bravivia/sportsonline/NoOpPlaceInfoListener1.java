package com.bravivia.sportsonline;

import android.view.View;

class NoOpPlaceInfoListener1 implements View.OnClickListener {
    final PlaceInfoActivity activity;

    NoOpPlaceInfoListener1(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
