/*
 * Switches the comment box to replying to the post itself. It sets isCommentOnPost, shows
 * replyExtraView and puts the post author's name from postInfo into the hint. replyCommentId and
 * replyAuthorId are left as an earlier comment reply set them.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ReplyToPostClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    ReplyToPostClickListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.isCommentOnPost = true;
        if (!activity.isCommentOnPost) {
            activity.replyExtraView.setVisibility(View.GONE);
        } else {
            activity.replyExtraView.setVisibility(View.VISIBLE);
        }
        activity.commentInput.setHint(String.format("回复：楼主 %s", new Object[]{
                activity.postInfo.get("post_author_name")
        }));
        // Focusable is set before requestFocus, which has no effect on a view that cannot take
        // focus.
        activity.commentInput.setFocusable(true);
        activity.commentInput.requestFocus();
        activity.showKeyboard(activity.commentInput);
    }
}
