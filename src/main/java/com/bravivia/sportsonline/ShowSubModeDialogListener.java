/*
 * Opens the range dialog with the current rangeIndex pre-checked. The list shown depends on the
 * mode, so the same index stands for a distance or a time depending on modeIndex.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

class ShowSubModeDialogListener implements View.OnClickListener {
   final SportSetActivity activity;

   ShowSubModeDialogListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      AlertDialog.Builder rangeDialog;
      // Mode 0 lists distanceOptions and mode 1 lists timeOptions; for any other modeIndex no
      // dialog opens.
      if(this.activity.modeIndex == 0) {
         rangeDialog = new AlertDialog.Builder(this.activity);
         rangeDialog.setSingleChoiceItems(SportSetActivity.distanceOptions, this.activity.rangeIndex, new FirstSubModeSelectedListener(this));
         rangeDialog.show();
      } else if(this.activity.modeIndex == 1) {
         rangeDialog = new AlertDialog.Builder(this.activity);
         rangeDialog.setSingleChoiceItems(SportSetActivity.timeOptions, this.activity.rangeIndex, new SecondSubModeSelectedListener(this));
         rangeDialog.show();
      }

   }
}
