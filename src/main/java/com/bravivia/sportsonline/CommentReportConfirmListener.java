/*
 * Records the chosen comment id on the activity and starts ReportCommentThread unless a report is
 * already in flight.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import java.util.HashMap;

class CommentReportConfirmListener implements DialogInterface.OnClickListener {
    final CommentReportClickListener owner;
    private final int position;

    CommentReportConfirmListener(CommentReportClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Stored first because ReportCommentThread is given only the activity and has to find the
        // id in this field.
        owner.activity.reportCommentId = (String) ((HashMap) owner.activity.comments.get(position)).get("comment_list_comment_id");
        if (!owner.activity.reportCommentRunning) {
            owner.activity.reportCommentRunning = true;
            (new ReportCommentThread(owner.activity)).start();
        }
    }
}
