package com.bravivia.sportsonline;

import android.util.Log;
import android.view.View;

/**
 * Expands the synopsis to full multi-line text with no ellipsis, hides the detail button and shows
 * the book button; PlaceSynopsisCollapseListener reverses each step.
 */
class PlaceSynopsisExpandListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceSynopsisExpandListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.i("OnClickTextViewSeeMore", "SeeMore");
        activity.synopsisView.setSingleLine(false);
        activity.synopsisView.setEllipsize(null);
        activity.detailButton.setVisibility(View.GONE);
        activity.bookButton.setVisibility(View.VISIBLE);
    }
}
