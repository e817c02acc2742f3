/*
 * Applies the wheel popup's current choice: the selected rangeOptions entry becomes nearRange and
 * is shown in rangeText with the activity_sport_set_text16 suffix. The popup then closes.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class WheelConfirmListener implements View.OnClickListener {
   final WheelPopupOpener owner;
   private final PopupWindow popup;

   WheelConfirmListener(WheelPopupOpener owner, PopupWindow popup) {
      this.owner = owner;
      this.popup = popup;
   }

   public void onClick(View v) {
      // The wheel read here is the one WheelPopupOpener most recently stored on the activity.
      int rangeOptionIndex = this.owner.activity.rangeWheel.getCurrentItem();
      // For example, item 2 sets nearRange to rangeOptions[2]. An index outside the array leaves
      // the earlier range unchanged, but the popup is still dismissed.
      if(rangeOptionIndex >= 0 && rangeOptionIndex < SportSetActivity.rangeOptions.length) {
         String rangeText = String.valueOf(SportSetActivity.rangeOptions[rangeOptionIndex]) + this.owner.activity.getString(R.string.activity_sport_set_text16);
         this.owner.activity.rangeText.setText(rangeText);
         this.owner.activity.nearRange = SportSetActivity.rangeOptions[rangeOptionIndex];
      }

      this.popup.dismiss();
   }
}
