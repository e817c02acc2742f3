/*
 * Opens a single-choice dialog of SportOptions.genderFilters with the activity's nearType
 * preselected, falling back to the first item when nearType is out of range;
 * ChoiceSelectedListener handles the pick.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonline.common.SportOptions;

class SportSetNearTypeClickListener implements View.OnClickListener {
   final SportSetActivity activity;

   SportSetNearTypeClickListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      int defaultIndex = 0;
      if(this.activity.nearType >= 0 && this.activity.nearType < SportOptions.genderFilters.length) {
         defaultIndex = this.activity.nearType;
      }

      // The choice listener receives this listener rather than the activity, and can reach the
      // activity through the package-visible field.
      builder.setSingleChoiceItems(SportOptions.genderFilters, defaultIndex, new ChoiceSelectedListener(this));
      builder.show();
   }
}
