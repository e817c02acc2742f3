/*
 * On every global layout pass, stores in activity.position how many pixels of the root view lie
 * below the visible window frame, such as space taken by the soft keyboard. For example, a root
 * height of 1920 and a visible bottom of 1200 give 720.
 */
package com.bravivia.sportsonline;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReplyMeActivity activity;

    KeyboardLayoutListener(ReplyMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = this.activity.getWindow().getDecorView().getRootView().getHeight();
        this.activity.position = height - rect.bottom;
    }
}
