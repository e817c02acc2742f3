/*
 * Click handler that closes PlaceSelectionActivity by calling finish, without setting a result
 * here.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PlaceSelectionCloseListener implements View.OnClickListener {
    final PlaceSelectionActivity activity;

    PlaceSelectionCloseListener(PlaceSelectionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
