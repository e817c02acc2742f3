/*
 * Dismisses the height picker popup given at construction and reads nothing from it, so any value
 * picked there is dropped.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class HeightPickerCancelListener implements View.OnClickListener {
    final PhysicalStatusActivity activity;
    private final PopupWindow window;

    HeightPickerCancelListener(PhysicalStatusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    public void onClick(View v) {
        this.window.dismiss();
    }
}
