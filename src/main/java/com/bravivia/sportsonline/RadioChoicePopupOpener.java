package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.ToastUtil;

class RadioChoicePopupOpener implements View.OnClickListener {
   final SportSetActivity activity;

   RadioChoicePopupOpener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if(this.activity.motionActive) {
         ToastUtil.showToast(this.activity, this.activity.getString(2131166423));
      } else {
         RelativeLayout view = (RelativeLayout)this.activity.getLayoutInflater().inflate(2130903302, null);
         PopupWindow popup = new PopupWindow(view, -1, -1);
         popup.showAtLocation(view, 17, 0, 0);
         RelativeLayout typeRow = (RelativeLayout)view.findViewById(2131363895);
         ImageView typeIcon = (ImageView)view.findViewById(2131363896);
         TextView typeLabel = (TextView)view.findViewById(2131363897);
         RadioButton typeRadio = (RadioButton)view.findViewById(2131363898);
         typeRadio.setClickable(this.activity.motionType == 0);
         RelativeLayout locationRow = (RelativeLayout)view.findViewById(2131363900);
         ImageView locationIcon = (ImageView)view.findViewById(2131363901);
         TextView locationLabel = (TextView)view.findViewById(2131363902);
         RadioButton locationRadio = (RadioButton)view.findViewById(2131363903);
         locationRadio.setClickable(this.activity.motionType == 1);
         RelativeLayout locationRow2 = (RelativeLayout)view.findViewById(2131363905);
         ImageView locationIcon2 = (ImageView)view.findViewById(2131363906);
         TextView locationLabel2 = (TextView)view.findViewById(2131363907);
         RadioButton locationRadio2 = (RadioButton)view.findViewById(2131363908);
         locationRadio2.setClickable(this.activity.motionType == 2);
         typeRow.setOnClickListener(new RadioOneSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         locationRow.setOnClickListener(new RadioTwoSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         locationRow2.setOnClickListener(new RadioThreeSelectListener(this, typeRadio, locationRadio, locationRadio2, popup));
         view.setOnClickListener(new PopupDismissListener3(this, popup));
      }
   }
}
