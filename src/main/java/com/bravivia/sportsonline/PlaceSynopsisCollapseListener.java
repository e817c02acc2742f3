/*
 * Collapses the place synopsis to one line ending in an ellipsis, shows the detail button and
 * hides the book button, undoing each step PlaceSynopsisExpandListener takes.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class PlaceSynopsisCollapseListener implements View.OnClickListener {
    final PlaceInfoActivity activity;

    PlaceSynopsisCollapseListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.i("OnClickTextViewRetract", "Retract");
        activity.synopsisView.setSingleLine(true);
        activity.synopsisView.setEllipsize(TextUtils.TruncateAt.END);
        activity.detailButton.setVisibility(View.VISIBLE);
        activity.bookButton.setVisibility(View.GONE);
    }
}
