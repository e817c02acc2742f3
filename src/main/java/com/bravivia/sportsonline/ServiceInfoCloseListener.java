/*
 * Click handler that closes PlaceServiceInfoActivity by calling finish, whatever view was clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ServiceInfoCloseListener implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    ServiceInfoCloseListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
