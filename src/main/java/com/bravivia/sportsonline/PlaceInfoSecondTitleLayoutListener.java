/*
 * One-shot layout listener that, once trafficView has been laid out, folds it to a single
 * ellipsized line if it wraps and chooses which of two buttons to show.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class PlaceInfoSecondTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlaceInfoActivity activity;

    PlaceInfoSecondTitleLayoutListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onGlobalLayout() {
        // collapse the traffic help to a single line once its line count is known
        activity.trafficView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The line count is only valid after layout. With more than one line commentButton is
        // shown; otherwise both buttons are hidden, and contactButton is hidden in both cases.
        if (activity.trafficView.getLineCount() > 1) {
            activity.trafficView.setSingleLine(true);
            activity.trafficView.setEllipsize(TextUtils.TruncateAt.END);
            activity.commentButton.setVisibility(View.VISIBLE);
            activity.contactButton.setVisibility(View.GONE);
        } else {
            activity.commentButton.setVisibility(View.GONE);
            activity.contactButton.setVisibility(View.GONE);
        }
    }
}
