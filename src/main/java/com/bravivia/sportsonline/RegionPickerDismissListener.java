/*
 * Attached to the popup's root layout, so a tap on the popup background dismisses it and leaves
 * the activity's selection as it was.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class RegionPickerDismissListener implements View.OnClickListener {
    final PlaceSelectionRegionPickerListener picker;
    private final PopupWindow window;

    RegionPickerDismissListener(PlaceSelectionRegionPickerListener p, PopupWindow w) {
        this.picker = p;
        this.window = w;
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();
    }
}
