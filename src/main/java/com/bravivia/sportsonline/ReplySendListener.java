/*
 * Copies the reply text into activity.cursor and starts a ReplySendThread unless hasMore shows a
 * send is already running. The popup is dismissed even when no new send starts.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ReplySendListener implements View.OnClickListener {

  final ReplyMeActivity activity;

  ReplySendListener(ReplyMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.cursor = activity.replyEditText.getText().toString();
    if (!activity.hasMore) {
      activity.hasMore = true;
      new ReplySendThread(activity).start();
    }
    activity.commentPopup.dismiss();
  }
}
