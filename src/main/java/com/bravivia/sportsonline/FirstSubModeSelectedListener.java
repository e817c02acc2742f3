/*
 * Applies a pick from the distance range dialog. Only a new index from 0 to 3 becomes rangeIndex
 * and triggers refreshModeViews; picking the current item again only closes the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class FirstSubModeSelectedListener implements DialogInterface.OnClickListener {
   final ShowSubModeDialogListener owner;

   FirstSubModeSelectedListener(ShowSubModeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.owner.activity.rangeIndex != which && which >= 0 && which < 4) {
         this.owner.activity.rangeIndex = which;
         this.owner.activity.refreshModeViews();
      }

      dialog.dismiss();
   }
}
