/*
 * Confirms a delete by recording which comment to remove and starting
 * PostDetailDeleteCommentThread unless a delete is already running.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import java.util.HashMap;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener owner;
    private final int position;

    CommentDeleteConfirmListener(CommentDeleteClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The thread is given only the activity, so the target id and list index travel through
        // these fields. They are written before the thread starts.
        owner.activity.pendingDeleteCommentId = (String) ((HashMap) owner.activity.comments.get(position)).get("comment_list_comment_id");
        owner.activity.pendingDeleteIndex = position;
        // deleteCommentRunning keeps a second delete from starting while one is in flight.
        if (!owner.activity.deleteCommentRunning)
        {
            owner.activity.deleteCommentRunning = true;
            (new PostDetailDeleteCommentThread(owner.activity)).start();
        }
    }
}
