/*
 * Opens an empty reply popup and targets the reply at the comment_id of the row at position, with
 * no nested recipient.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class ReplyClickListener implements View.OnClickListener {
    final ReplyMeActivity activity;
    private final int position;

    ReplyClickListener(ReplyMeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.showReplyPopup("");
        // position is fixed at construction and indexes dynamics directly.
        this.activity.lastId = ((HashMap) this.activity.dynamics.get(position)).get("comment_id").toString();
        this.activity.nextId = "";
    }
}
