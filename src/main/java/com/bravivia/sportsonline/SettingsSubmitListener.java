/*
 * Click handler that calls the activity's saveSettings on every tap.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SettingsSubmitListener implements View.OnClickListener {
   final SportSetActivity activity;

   SettingsSubmitListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.saveSettings();
   }
}
