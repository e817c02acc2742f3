/*
 * Click handler for one mode choice in SparringSelectionActivity. It re-enables the province
 * options, marks provinceView disabled and sets selectedFree to 1.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

    final SparringSelectionActivity activity;

    ModeOneClickListener(SparringSelectionActivity paramSparringSelectionActivity) {
        this.activity = paramSparringSelectionActivity;
    }

    public void onClick(View paramView) {
        activity.enableProvinceOptions();
        activity.markDisabled(activity.provinceView);
        activity.selectedFree = 1;
    }
}
