/*
 * Click handler that closes the AllRecordActivity it was created for by calling finish on it.
 */
package com.bravivia.sportsonline;

import android.view.View;

class FinishRecordListener implements View.OnClickListener {
   final AllRecordActivity activity;

   FinishRecordListener(AllRecordActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
