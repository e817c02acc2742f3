/*
 * Click handler that closes the SportSetActivity it was created for by calling finish on it.
 */
package com.bravivia.sportsonline;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
   final SportSetActivity activity;

   FinishActivityListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
