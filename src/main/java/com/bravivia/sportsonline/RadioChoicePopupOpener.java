/*
 * Opens a full-screen popup for choosing the motion type from three rows, unless a motion is
 * already active. Each row gets its own listener that holds all three radio buttons and the popup.
 * Whichever row is tapped checks its own button, clears the other two, writes motionType 0, 1 or
 * 2, and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.bravivia.sportsonline.util2.ToastUtil;

class RadioChoicePopupOpener implements View.OnClickListener {
   final SportSetActivity activity;

   RadioChoicePopupOpener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // While motionActive is set, the type cannot change: a toast is shown and no popup opens.
      if(this.activity.motionActive) {
         ToastUtil.showToast(this.activity, this.activity.getString(R.string.activity_sport_set_text19));
      } else {
         RelativeLayout view = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.view_dialog_pic, null);
         // A width and height of -1 make the popup fill the screen, so a tap outside the three
         // rows lands on its root view.
         PopupWindow popup = new PopupWindow(view, -1, -1);
         popup.showAtLocation(view, Gravity.CENTER, 0, 0);
         RelativeLayout typeRow = (RelativeLayout)view.findViewById(R.id.pic_row_walk);
         ImageView typeIcon = (ImageView)view.findViewById(R.id.pic_icon_walk);
         TextView typeLabel = (TextView)view.findViewById(R.id.pic_label_walk);
         RadioButton typeRadio = (RadioButton)view.findViewById(R.id.pic_radio_walk);
         // Each radio button is clickable only when it matches the current motionType. For
         // example, with motionType 1 only pic_radio_run accepts direct taps; otherwise the choice
         // goes through the row listeners.
         typeRadio.setClickable(this.activity.motionType == 0);
         RelativeLayout locationRow = (RelativeLayout)view.findViewById(R.id.pic_row_run);
         ImageView locationIcon = (ImageView)view.findViewById(R.id.pic_icon_run);
         TextView locationLabel = (TextView)view.findViewById(R.id.pic_label_run);
         RadioButton locationRadio = (RadioButton)view.findViewById(R.id.pic_radio_run);
         locationRadio.setClickable(this.activity.motionType == 1);
         RelativeLayout locationRow2 = (RelativeLayout)view.findViewById(R.id.pic_row_ride);
         ImageView locationIcon2 = (ImageView)view.findViewById(R.id.pic_icon_ride);
         TextView locationLabel2 = (TextView)view.findViewById(R.id.pic_label_ride);
         RadioButton locationRadio2 = (RadioButton)view.findViewById(R.id.pic_radio_ride);
         locationRadio2.setClickable(this.activity.motionType == 2);
         // All three listeners receive the same three buttons in the same order, so each listener
         // can force a single checked button.
         typeRow.setOnClickListener(new RadioOneSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         locationRow.setOnClickListener(new RadioTwoSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         locationRow2.setOnClickListener(new RadioThreeSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         // A tap on the background outside every row is handed to MotionTypePopupDismissListener,
         // which receives the same popup.
         view.setOnClickListener(new MotionTypePopupDismissListener(this, popup));
      }
   }
}
