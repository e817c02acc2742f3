/*
 * Click handler set on the wheel popup's root view. A tap there dismisses the popup without
 * reading the wheel, just like the cancel text.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseListener implements View.OnClickListener {
   final WheelPopupOpener owner;
   private final PopupWindow popup;

   PopupCloseListener(WheelPopupOpener owner, PopupWindow popup) {
      this.owner = owner;
      this.popup = popup;
   }

   public void onClick(View v) {
      this.popup.dismiss();
   }
}
