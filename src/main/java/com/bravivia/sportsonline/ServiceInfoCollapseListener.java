/*
 * Collapses buyTipsText back to four ellipsized lines and swaps the links so detailLink shows and
 * commentLink hides, undoing ServiceInfoExpandListener.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;

class ServiceInfoCollapseListener implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    ServiceInfoCollapseListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.buyTipsText.setLines(4);
        activity.buyTipsText.setEllipsize(TextUtils.TruncateAt.END);
        activity.detailLink.setVisibility(View.VISIBLE);
        activity.commentLink.setVisibility(View.GONE);
    }
}
