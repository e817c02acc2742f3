/*
 * Opens a confirmation dialog built from the view_dialog_message layout with the
 * activity_sport_set_text14 message. Its two buttons pass the answer to NegativeConfirmListener
 * and PositiveConfirmListener, which switch the near on and off icons.
 */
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
      // A new builder and layout are inflated on every click, so each dialog gets its own views.
      LinearLayout layout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
      TextView messageText = (TextView)layout.findViewById(R.id.dialog_message_text);
      messageText.setText(this.activity.getString(R.string.activity_sport_set_text14));
      emailDialog.setView(layout);
      // Passing this listener as the owner gives both button listeners access to the activity's
      // near views through owner.activity.
      emailDialog.setNegativeButton(this.activity.getString(R.string.activity_sport_set_text12), new NegativeConfirmListener(this));
      emailDialog.setPositiveButton(this.activity.getString(R.string.activity_sport_set_text13), new PositiveConfirmListener(this));
      emailDialog.show();
   }
}
