/*
 * Handles the end-point action dialog, which is shown while an exclusive end point is set.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ExclusiveChoiceListener implements DialogInterface.OnClickListener {
   final ShowTypeDialogListener owner;

   ExclusiveChoiceListener(ShowTypeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Item 0 removes the end point, marks endPointChanged and shows the first yes/no label. Item
      // 1 opens the picker. Any other item only closes the dialog.
      if(which == 0) {
         this.owner.activity.endPointChanged = true;
         this.owner.activity.endPointExclusive = false;
         this.owner.activity.endPointAddressText.setText(SportSetActivity.yesNoOptions[0]);
      } else if(which == 1) {
         this.owner.activity.openEndPointPicker();
      }

      dialog.dismiss();
   }
}
