/*
 * Click handler that turns the near feature off: it shows the off icon, hides the on icon and the
 * detail layout, and clears nearEnabled. This undoes PositiveConfirmListener.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ResetViewListener implements View.OnClickListener {
   final SportSetActivity activity;

   ResetViewListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.nearOffIcon.setVisibility(View.VISIBLE);
      this.activity.nearOnIcon.setVisibility(View.GONE);
      this.activity.nearDetailLayout.setVisibility(View.GONE);
      this.activity.nearEnabled = false;
   }
}
