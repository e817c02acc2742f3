/*
 * Handles the negative button of the near-feature confirmation dialog: the off icon is shown, the
 * on icon is hidden and the dialog closes. nearEnabled and nearDetailLayout are left untouched.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.view.View;

class NegativeConfirmListener implements DialogInterface.OnClickListener {
   final ShowConfirmDialogListener owner;

   NegativeConfirmListener(ShowConfirmDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.activity.nearOffIcon.setVisibility(View.VISIBLE);
      this.owner.activity.nearOnIcon.setVisibility(View.GONE);
      dialog.dismiss();
   }
}
