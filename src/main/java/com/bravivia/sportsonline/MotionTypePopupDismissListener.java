/*
 * Dismisses the motion type popup given at construction on any click; no choice is applied here.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class MotionTypePopupDismissListener implements View.OnClickListener {
   final RadioChoicePopupOpener owner;
   private final PopupWindow popup;

   MotionTypePopupDismissListener(RadioChoicePopupOpener owner, PopupWindow popup) {
      this.owner = owner;
      this.popup = popup;
   }

   public void onClick(View v) {
      this.popup.dismiss();
   }
}
