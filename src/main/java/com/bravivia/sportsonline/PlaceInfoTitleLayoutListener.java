/*
 * One-shot layout listener that folds synopsisView to one ellipsized line when it wraps and shows
 * detailButton in that case; bookButton is hidden in both branches.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class PlaceInfoTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlaceInfoActivity activity;

    PlaceInfoTitleLayoutListener(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onGlobalLayout() {
        // collapse the synopsis to a single line once its line count is known
        activity.synopsisView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The listener is removed before the line settings change, so the relayout those changes
        // cause does not run this callback again.
        if (activity.synopsisView.getLineCount() > 1) {
            activity.synopsisView.setSingleLine(true);
            activity.synopsisView.setEllipsize(TextUtils.TruncateAt.END);
            activity.detailButton.setVisibility(View.VISIBLE);
            activity.bookButton.setVisibility(View.GONE);
        } else {
            activity.detailButton.setVisibility(View.GONE);
            activity.bookButton.setVisibility(View.GONE);
        }
    }
}
