/*
 * Confirm button of an input popup. It hides the keyboard before dismissing the popup, so neither
 * stays on screen, and it starts no request.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener implements View.OnClickListener {
    final PostActionClickListener owner;
    private final PopupWindow popupWindow;

    PopupConfirmClickListener(PostActionClickListener owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        owner.activity.hideKeyboard();
        popupWindow.dismiss();
    }
}
