/*
 * Opens a single-choice dialog over modeOptions with the current modeIndex pre-checked.
 * ModeSelectedListener applies the choice and ignores a pick of the item that is already current.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

class ShowModeDialogListener implements View.OnClickListener {
   final SportSetActivity activity;

   ShowModeDialogListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      AlertDialog.Builder modeDialog = new AlertDialog.Builder(this.activity);
      modeDialog.setSingleChoiceItems(SportSetActivity.modeOptions, this.activity.modeIndex, new ModeSelectedListener(this));
      modeDialog.show();
   }
}
