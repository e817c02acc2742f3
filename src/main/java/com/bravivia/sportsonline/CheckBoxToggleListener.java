/*
 * Flips a checkbox's selected flag on each click and colours its text black when selected and gray
 * when not. SaveFavoriteSportsClickListener later counts this selected flag, not the checked
 * state.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    CheckBoxToggleListener(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox sportCheckBox = (CheckBox) v;
        if (!sportCheckBox.isSelected()) {
            sportCheckBox.setSelected(true);
            sportCheckBox.setTextColor(activity.getResources().getColor(R.color.text_black));
        } else {
            sportCheckBox.setSelected(false);
            sportCheckBox.setTextColor(activity.getResources().getColor(R.color.text_gray));
        }
    }

    final FavoriteSportsActivity activity;
}
