/*
 * When the popup closes, sets the activity window's alpha back to 1.0, fully opaque, whatever
 * value it had while the popup was showing.
 */
package com.bravivia.sportsonline;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AlbumActivity activity;

    PopupDismissListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        this.activity.getWindow().setAttributes(params);
    }
}
