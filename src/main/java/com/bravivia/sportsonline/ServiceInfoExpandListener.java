/*
 * Expands buyTipsText to loadState lines, the full count saved by ServiceInfoLayoutListener. It
 * removes the ellipsis and shows commentLink instead of detailLink.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ServiceInfoExpandListener implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    ServiceInfoExpandListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.buyTipsText.setLines(activity.loadState);
        activity.buyTipsText.setEllipsize(null);
        activity.detailLink.setVisibility(View.GONE);
        activity.commentLink.setVisibility(View.VISIBLE);
    }
}
