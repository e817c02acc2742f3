package com.bravivia.sportsonline;

import android.view.View;

class NoOpPlaceInfoListener3 implements View.OnClickListener {
    final PlaceInfoActivity activity;

    NoOpPlaceInfoListener3(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
