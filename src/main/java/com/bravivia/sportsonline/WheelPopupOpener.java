/*
 * Opens a bottom popup holding a single wheel and stores the inflated row and its views on the
 * activity, where WheelConfirmListener reads them later. Only when the tapped row is motionEndRow
 * is the wheel filled with rangeOptions and the confirm text wired to WheelConfirmListener. The
 * cancel text and the root view close the popup in every case.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class WheelPopupOpener implements View.OnClickListener {
   final SportSetActivity activity;

   WheelPopupOpener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The clicked view must be a RelativeLayout; it is compared with motionEndRow to decide
      // whether the wheel gets filled.
      RelativeLayout endOption = (RelativeLayout)v;
      this.activity.endPointRow = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.setdata_onewheel_place, null);
      // Full width and wrapped height, anchored to the bottom of the screen.
      PopupWindow popup = new PopupWindow(this.activity.endPointRow, -1, -2);
      popup.showAtLocation(this.activity.endPointRow, Gravity.BOTTOM, 0, 0);
      // These activity fields are overwritten each time the popup opens, so they always refer to
      // the newest popup.
      this.activity.motionSummaryText = (TextView)this.activity.endPointRow.findViewById(R.id.wheel_summary_text);
      this.activity.targetSummaryText = (TextView)this.activity.endPointRow.findViewById(R.id.wheel_confirm_text);
      this.activity.endPointLabelText = (TextView)this.activity.endPointRow.findViewById(R.id.wheel_cancel_text);
      this.activity.rangeWheel = (WheelView)this.activity.endPointRow.findViewById(R.id.wheel_view);
      RelativeLayout layout = (RelativeLayout)this.activity.endPointRow.findViewById(R.id.wheel_popup_layout);
      // The wheel is made half of the screen width minus 32 pixels; for example, a width of 1080
      // gives (1080 - 32) / 2 = 524.
      int width = this.activity.displayMetrics.widthPixels - 32;
      if(endOption.equals(this.activity.motionEndRow)) {
         this.activity.motionSummaryText.setText(this.activity.getString(R.string.activity_sport_set_text16));
         this.activity.rangeWheel.setAdapter(new ArrayWheelAdapter(SportSetActivity.rangeOptions));
         this.activity.rangeWheel.setCyclic(true);
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.activity.rangeWheel.getLayoutParams();
         params.width = width / 2;
         this.activity.rangeWheel.setLayoutParams(params);
         // The wheel starts at item 0 and wraps around, so confirming without scrolling picks
         // rangeOptions[0].
         this.activity.rangeWheel.setCurrentItem(0);
         this.activity.targetSummaryText.setOnClickListener(new WheelConfirmListener(this, popup));
      }

      // For rows other than motionEndRow, only these two handlers are attached, so the popup can
      // only be closed.
      this.activity.endPointLabelText.setOnClickListener(new PopupCancelListener(this, popup));
      this.activity.endPointRow.setOnClickListener(new PopupCloseListener(this, popup));
   }
}
