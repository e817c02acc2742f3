/*
 * Attached to the popup's root layout, so a tap on its background closes the picker without
 * changing any selection or the summary text.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DismissPickerClickListener implements View.OnClickListener {
    final ShowPickerClickListener picker;
    private final PopupWindow window;

    DismissPickerClickListener(ShowPickerClickListener picker, PopupWindow window) {
        this.picker = picker;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
