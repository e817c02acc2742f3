package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShowConfirmDialogListener implements View.OnClickListener {
   final SportSetActivity activity;

   ShowConfirmDialogListener(SportSetActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      AlertDialog.Builder emailDialog = new AlertDialog.Builder(this.activity);
      LinearLayout layout = (LinearLayout)this.activity.getLayoutInflater().inflate(2130903299, null);
      TextView messageText = (TextView)layout.findViewById(2131363874);
      messageText.setText(this.activity.getString(2131166418));
      emailDialog.setView(layout);
      emailDialog.setNegativeButton(this.activity.getString(2131166416), new NegativeConfirmListener(this));
      emailDialog.setPositiveButton(this.activity.getString(2131166417), new PositiveConfirmListener(this));
      emailDialog.show();
   }
}
