/*
 * Click handler for an input popup. It uses the keyboard height that KeyboardHeightListener
 * measures to decide whether to close only the keyboard or the popup as well.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class InputPopupClickListener implements View.OnClickListener {
    final PostActionClickListener owner;
    private final PopupWindow popupWindow;

    InputPopupClickListener(PostActionClickListener owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // While the keyboard is shown only hide it; otherwise close the popup too
        if (owner.activity.keyboardHeight > 0)
            owner.activity.hideKeyboard();
        else
        {
            // The keyboard is already down here, so this tap dismisses the popup. A first tap only
            // lowers the keyboard and a second tap closes the popup.
            popupWindow.dismiss();
            owner.activity.hideKeyboard();
        }
    }
}
