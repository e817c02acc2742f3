/*
 * Handles the confirming button of the near-feature dialog: it switches the icons to on, reveals
 * nearDetailLayout and sets nearEnabled. ResetViewListener reverses all three changes.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.view.View;

class PositiveConfirmListener implements DialogInterface.OnClickListener {
   final ShowConfirmDialogListener owner;

   PositiveConfirmListener(ShowConfirmDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.activity.nearOffIcon.setVisibility(View.GONE);
      this.owner.activity.nearOnIcon.setVisibility(View.VISIBLE);
      this.owner.activity.nearDetailLayout.setVisibility(View.VISIBLE);
      this.owner.activity.nearEnabled = true;
      dialog.dismiss();
   }
}
