/*
 * When the popup is dismissed, returns the activity window to full opacity.
 */
package com.bravivia.sportsonline;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ChallengeDetailDismissListener implements PopupWindow.OnDismissListener {
    final ChallengeDetailActivity activity;

    ChallengeDetailDismissListener(final ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Alpha 1.0 is fully opaque, and the changed attributes take effect only once they are set
        // back on the window.
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
