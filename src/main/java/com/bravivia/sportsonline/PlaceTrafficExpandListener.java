/*
 * Expands the traffic text when tapped. The text can then wrap over several lines with no
 * ellipsis, the comment button is hidden and the route layout is shown, all through the owning
 * activity's view fields.
 */
package com.bravivia.sportsonline;

import android.util.Log;
import android.view.View;

class PlaceTrafficExpandListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceTrafficExpandListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.i("OnClickTextViewSeeMoreTraffic", "SeeMoreTraffic");
        activity.trafficView.setSingleLine(false);
        activity.trafficView.setEllipsize(null);
        activity.commentButton.setVisibility(View.GONE);
        activity.routeLayout.setVisibility(View.VISIBLE);
    }
}
