package com.bravivia.sportsonline;

import android.view.View;

class NoOpPlaceInfoListener2 implements View.OnClickListener {
    final PlaceInfoActivity activity;

    NoOpPlaceInfoListener2(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
