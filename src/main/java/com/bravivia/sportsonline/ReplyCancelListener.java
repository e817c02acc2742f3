/*
 * Handles the reply popup's cancel button. When activity.position is above zero it only hides the
 * keyboard and leaves the popup open; otherwise it dismisses the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ReplyCancelListener implements View.OnClickListener {

  final ReplyMeActivity activity;

  ReplyCancelListener(ReplyMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.position > 0) {
      activity.hideKeyboard();
      return;
    }
    activity.commentPopup.dismiss();
  }
}
