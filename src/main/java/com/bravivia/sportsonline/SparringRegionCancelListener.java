/*
 * onClick uses only the popup and never the stored RegionPickerClickListener, so it reads no wheel
 * value and writes no id before dismissing.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The region popup's cancel button: closes the popup and leaves the saved ids unchanged.
 */
class SparringRegionCancelListener implements View.OnClickListener {

    final RegionPickerClickListener activity;
    private final PopupWindow popupWindow;

    SparringRegionCancelListener(RegionPickerClickListener paramRegionPickerClickListener, PopupWindow paramPopupWindow) {
        this.activity = paramRegionPickerClickListener;
        popupWindow = paramPopupWindow;
    }

    public void onClick(View paramView) {
        popupWindow.dismiss();
    }
}
