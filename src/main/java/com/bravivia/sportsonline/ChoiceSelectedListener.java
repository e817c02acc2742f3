/*
 * Handles a pick in the near-type dialog: the chosen index is stored as the activity's nearType
 * and the matching SportOptions.genderFilters label is shown. The index is used directly as an
 * array index, and the dialog is then closed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.bravivia.sportsonline.common.SportOptions;

class ChoiceSelectedListener implements DialogInterface.OnClickListener {
   final SportSetNearTypeClickListener owner;

   ChoiceSelectedListener(SportSetNearTypeClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.activity.nearType = which;
      this.owner.activity.nearTypeText.setText(SportOptions.genderFilters[which]);
      dialog.dismiss();
   }
}
