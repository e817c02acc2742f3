/*
 * One-shot layout listener that clips buyTipsText to four lines when it needs more, saving the
 * full count in loadState for the expand handler.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class ServiceInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlaceServiceInfoActivity activity;

    ServiceInfoLayoutListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onGlobalLayout() {
        activity.buyTipsText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // For example, with seven lines loadState becomes 7 and detailLink shows. With four lines
        // or fewer both links are hidden and the text is left as it is.
        if (activity.buyTipsText.getLineCount() > 4) {
            activity.loadState = activity.buyTipsText.getLineCount();
            activity.buyTipsText.setLines(4);
            activity.buyTipsText.setEllipsize(TextUtils.TruncateAt.END);
            activity.detailLink.setVisibility(View.VISIBLE);
            activity.commentLink.setVisibility(View.GONE);
        } else {
            activity.detailLink.setVisibility(View.GONE);
            activity.commentLink.setVisibility(View.GONE);
        }
    }
}
