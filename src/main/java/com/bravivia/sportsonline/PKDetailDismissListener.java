/*
 * Sets the PK detail activity's window alpha back to 1.0 when a popup is dismissed, undoing any
 * dimming done by lowering that alpha while the popup was shown.
 */
package com.bravivia.sportsonline;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗体的取消监听器
 */
class PKDetailDismissListener implements PopupWindow.OnDismissListener {
    final PKDetailActivity activity;

    PKDetailDismissListener(PKDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
