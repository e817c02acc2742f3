/*
 * Sets the PK detail activity's window alpha back to 1.0 whenever the popup closes, undoing any
 * dimming done through that alpha while it was open.
 */
package com.bravivia.sportsonline;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗体的关闭监听器
 */
class PKDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final PKDetailActivity activity;

    PKDetailPopupDismissListener(PKDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
