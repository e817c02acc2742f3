/*
 * Click handler for the other mode choice. It re-enables the province options, marks cityView
 * disabled and sets selectedFree to 0.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ModeZeroClickListener implements View.OnClickListener {

    final SparringSelectionActivity activity;

    ModeZeroClickListener(SparringSelectionActivity paramSparringSelectionActivity) {
        this.activity = paramSparringSelectionActivity;
    }

    public void onClick(View paramView) {
        activity.enableProvinceOptions();
        activity.markDisabled(activity.cityView);
        activity.selectedFree = 0;
    }
}
