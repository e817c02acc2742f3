/*
 * Cancel handler for the region picker; it dismisses the popup without writing any selection back
 * to the activity.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class RegionPickerCancelListener implements View.OnClickListener {
    final PlaceSelectionRegionPickerListener picker;
    private final PopupWindow window;

    RegionPickerCancelListener(PlaceSelectionRegionPickerListener p, PopupWindow w) {
        this.picker = p;
        this.window = w;
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();
    }
}
