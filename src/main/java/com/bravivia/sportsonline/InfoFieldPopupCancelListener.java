/*
 * Handles the cancel button: it dismisses the popup given at construction and stores no value from
 * it.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class InfoFieldPopupCancelListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    InfoFieldPopupCancelListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
