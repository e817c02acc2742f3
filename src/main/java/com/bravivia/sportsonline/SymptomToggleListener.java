/*
 * Toggles one body part's selection when its layout is tapped, recoloring its name and keeping the
 * activity's selectedCount and count label in step.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.LinearLayout;

class SymptomToggleListener implements View.OnClickListener {
    final RecordUncomfortableActivity activity;
    private final int position;

    SymptomToggleListener(RecordUncomfortableActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be the LinearLayout for this position, because both the cast and
        // the partNameViews index rely on it.
        LinearLayout layout = (LinearLayout) v;
        layout.setSelected(!layout.isSelected());
        if (layout.isSelected()) {
            this.activity.selectedCount++;
            this.activity.partNameViews[position].setTextColor(activity.getResources().getColor(R.color.text_white));
        } else {
            this.activity.partNameViews[position].setTextColor(activity.getResources().getColor(R.color.text_light_blue));
            this.activity.selectedCount--;
            // Clamped so the count never goes below zero; a deselect at 0 leaves 0 rather than -1.
            if (this.activity.selectedCount < 0) {
                this.activity.selectedCount = 0;
            }
        }
        this.activity.countText.setText(String.format(activity.getResources().getString(R.string.activity_record_uncomfortable_count), this.activity.selectedCount));
    }
}
