/*
 * Opens the end-point dialog unless a motion is active. The list it offers depends on whether an
 * exclusive end point is already set.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class ShowTypeDialogListener implements View.OnClickListener {
   final SportSetActivity activity;

   ShowTypeDialogListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The same motionActive guard and toast as the motion-type popup: while a motion runs,
      // nothing opens.
      if(this.activity.motionActive) {
         ToastUtil.showToast(this.activity, this.activity.getString(R.string.activity_sport_set_text19));
      } else {
         AlertDialog.Builder typeDialog;
         // With an exclusive end point set, endPointActions go to ExclusiveChoiceListener;
         // otherwise yesNoOptions go to DefaultChoiceListener. Both dialogs start with item 0
         // checked, whatever the current state is.
         if(this.activity.endPointExclusive) {
            typeDialog = new AlertDialog.Builder(this.activity);
            typeDialog.setSingleChoiceItems(SportSetActivity.endPointActions, 0, new ExclusiveChoiceListener(this));
            typeDialog.show();
         } else {
            typeDialog = new AlertDialog.Builder(this.activity);
            typeDialog.setSingleChoiceItems(SportSetActivity.yesNoOptions, 0, new DefaultChoiceListener(this));
            typeDialog.show();
         }
      }

   }
}
