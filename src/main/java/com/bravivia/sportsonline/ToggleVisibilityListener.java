/*
 * Shows or hides the mode and range rows, together with their dividers, as the switch is checked
 * or unchecked, and copies the checked state into nearOption.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   final SportSetActivity activity;

   ToggleVisibilityListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // All four views change together, so a divider is never left showing without its row.
      if(isChecked) {
         this.activity.modeLayout.setVisibility(View.VISIBLE);
         this.activity.modeDivider.setVisibility(View.VISIBLE);
         this.activity.rangeLayout.setVisibility(View.VISIBLE);
         this.activity.rangeDivider.setVisibility(View.VISIBLE);
      } else {
         this.activity.modeLayout.setVisibility(View.GONE);
         this.activity.modeDivider.setVisibility(View.GONE);
         this.activity.rangeLayout.setVisibility(View.GONE);
         this.activity.rangeDivider.setVisibility(View.GONE);
      }

      // nearOption is set on both paths after the views change, so it always matches the latest
      // checked state.
      this.activity.nearOption = isChecked;
   }
}
