package com.bravivia.sportsonline;

import android.view.View;

class ResetViewListener implements View.OnClickListener {
   final SportSetActivity activity;

   ResetViewListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.nearOffIcon.setVisibility(0);
      this.activity.nearOnIcon.setVisibility(8);
      this.activity.nearDetailLayout.setVisibility(8);
      this.activity.nearEnabled = false;
   }
}
