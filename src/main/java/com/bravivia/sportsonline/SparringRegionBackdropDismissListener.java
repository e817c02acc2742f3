/*
 * Keeps the RegionPickerClickListener that built the popup in a field named activity, but onClick
 * uses only the popup, so no wheel value is ever read here.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the region popup when its background is tapped, discarding any wheel changes.
 */
class SparringRegionBackdropDismissListener implements View.OnClickListener {

    final RegionPickerClickListener activity;
    private final PopupWindow popupWindow;

    SparringRegionBackdropDismissListener(RegionPickerClickListener paramRegionPickerClickListener, PopupWindow paramPopupWindow) {
        this.activity = paramRegionPickerClickListener;
        popupWindow = paramPopupWindow;
    }

    public void onClick(View paramView) {
        popupWindow.dismiss();
    }
}
