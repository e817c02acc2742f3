package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener3 implements View.OnClickListener {
   final RadioChoicePopupOpener owner;
   private final PopupWindow popup;

   PopupDismissListener3(RadioChoicePopupOpener owner, PopupWindow popup) {
      this.owner = owner;
      this.popup = popup;
   }

   public void onClick(View v) {
      this.popup.dismiss();
   }
}
