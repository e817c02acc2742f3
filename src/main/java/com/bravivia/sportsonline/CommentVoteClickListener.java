/*
 * Likes or unlikes one comment on a background thread, choosing which by whether the vote icon is
 * currently selected.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

class CommentVoteClickListener implements View.OnClickListener{
    private final ImageView imageView;
    private final int position;
    final PostDetailActivity activity;

    CommentVoteClickListener(PostDetailActivity postdetailactivity, ImageView imageview, int i) {
        activity = postdetailactivity;
        imageView = imageview;
        position = i;
    }

    public void onClick(View view) {
        if (!imageView.isSelected())  {
            // likeCommentId is overwritten from the comment at position even when a request is
            // already running and no new thread starts.
            activity.likeCommentId = (String) ( (HashMap<String, Object>) activity.comments.get(position)).get("comment_list_comment_id");
            // Each direction has its own in-progress flag, so a like and an unlike can run at the
            // same time, but two likes cannot.
            if (!activity.likeCommentInProgress) {
                activity.likeCommentInProgress = true;
                (new PostDetailLikeCommentThread(activity)).start();
            }
        } else {
            activity.likeCommentId = (String) ( (HashMap<String, Object>) activity.comments.get(position)).get("comment_list_comment_id");
            if (!activity.cancelLikeCommentRunning) {
                activity.cancelLikeCommentRunning = true;
                (new PostCommentCancelLikeThread(activity)).start();
            }
        }
    }
}
