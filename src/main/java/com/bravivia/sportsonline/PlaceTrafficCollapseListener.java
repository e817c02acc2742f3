package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;

/**
 * Collapses the traffic text to a single line ending in an ellipsis, makes the comment button
 * visible and hides the route layout.
 */
class PlaceTrafficCollapseListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceTrafficCollapseListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.trafficView.setSingleLine(true);
        activity.trafficView.setEllipsize(TextUtils.TruncateAt.END);
        activity.commentButton.setVisibility(View.VISIBLE);
        activity.routeLayout.setVisibility(View.GONE);
    }
}
