/*
 * Applies a pick from the mode dialog; only a changed index of 0 or 1 is accepted. rangeIndex is
 * reset to 0 because the range list depends on the mode, and then the mode views are refreshed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ModeSelectedListener implements DialogInterface.OnClickListener {
   final ShowModeDialogListener owner;

   ModeSelectedListener(ShowModeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.activity.modeIndex != which && which >= 0 && which < 2) {
         this.owner.activity.modeIndex = which;
         this.owner.activity.rangeIndex = 0;
         this.owner.activity.refreshModeViews();
      }

      dialog.dismiss();
   }
}
