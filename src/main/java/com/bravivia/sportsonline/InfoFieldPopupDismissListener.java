/*
 * Closes the popup given at construction on any click of the view it is attached to; no value is
 * read or stored.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class InfoFieldPopupDismissListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    InfoFieldPopupDismissListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
