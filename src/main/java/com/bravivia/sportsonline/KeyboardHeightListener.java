/*
 * Global-layout callback that keeps activity.keyboardHeight current for InputPopupClickListener.
 */
package com.bravivia.sportsonline;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PostActionClickListener owner;

    KeyboardHeightListener(PostActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Height of the root view not covered by the visible frame, i.e. the soft keyboard
        Rect r = new Rect();
        owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = owner.activity.getWindow().getDecorView().getRootView().getHeight();
        // For example, a root 1920 high with a visible frame ending at 1200 gives 720. With the
        // keyboard hidden, r.bottom nears the root height and the value falls toward 0.
        owner.activity.keyboardHeight = screenHeight - r.bottom;
    }
}
