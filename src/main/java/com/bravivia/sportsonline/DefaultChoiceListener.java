/*
 * Handles the yes/no end-point dialog, which is shown when no exclusive end point is set. Item 1
 * opens the end-point picker. Any other item clears endPointExclusive and shows the first yes/no
 * label; endPointChanged is left as it was.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DefaultChoiceListener implements DialogInterface.OnClickListener {
   final ShowTypeDialogListener owner;

   DefaultChoiceListener(ShowTypeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(which == 1) {
         this.owner.activity.openEndPointPicker();
      } else {
         this.owner.activity.endPointExclusive = false;
         this.owner.activity.endPointAddressText.setText(SportSetActivity.yesNoOptions[0]);
      }

      dialog.dismiss();
   }
}
