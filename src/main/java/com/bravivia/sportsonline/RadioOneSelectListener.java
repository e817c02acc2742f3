/*
 * Row handler in the motion-type popup for index 0. It checks the first radio button, unchecks the
 * other two, stores motionType 0 on the activity, shows its label and dismisses the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.bravivia.sportsonline.common.SportOptions;

class RadioOneSelectListener implements View.OnClickListener {
   final RadioChoicePopupOpener owner;
   private final RadioButton firstButton;
   private final RadioButton secondButton;
   private final RadioButton thirdButton;
   private final PopupWindow popup;

   RadioOneSelectListener(RadioChoicePopupOpener owner, RadioButton firstButton, RadioButton secondButton, RadioButton thirdButton, PopupWindow popup) {
      this.owner = owner;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.popup = popup;
   }

   public void onClick(View v) {
      // All three buttons are set explicitly, so exactly one ends up checked no matter which was
      // checked before the tap.
      this.firstButton.setChecked(true);
      this.secondButton.setChecked(false);
      this.thirdButton.setChecked(false);
      this.owner.activity.motionType = 0;
      // The label is looked up through the stored motionType, so it is always
      // SportOptions.sportTypes[0] and matches the stored value.
      this.owner.activity.motionTypeText.setText(SportOptions.sportTypes[this.owner.activity.motionType]);
      this.popup.dismiss();
   }
}
