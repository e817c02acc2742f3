/*
 * Switches the comment box into reply-to-comment mode. It records the target comment and author
 * ids, hides replyExtraView and sets a hint containing replyText. It then focuses the input and
 * shows the keyboard.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class ReplyToCommentClickListener implements View.OnClickListener {
    final PostDetailActivity activity;
    private final int position;
    private final String replyText;

    ReplyToCommentClickListener(PostDetailActivity activity, int position, String replyText) {
        this.activity = activity;
        this.position = position;
        this.replyText = replyText;
    }

    @Override
    public void onClick(View view) {
        activity.isCommentOnPost = false;
        if (!activity.isCommentOnPost) {
            activity.replyExtraView.setVisibility(View.GONE);
        } else {
            activity.replyExtraView.setVisibility(View.VISIBLE);
        }
        // Both ids are read from the comments map at the position captured when this listener was
        // built.
        activity.replyCommentId = (String) ((HashMap) activity.comments.get(position)).get("comment_list_comment_id");
        activity.replyAuthorId = (String) ((HashMap) activity.comments.get(position)).get("comment_list_author_id");
        activity.commentInput.setHint(String.format("回复：%s", new Object[]{
                replyText
        }));
        // requestFocus does nothing on a view that is not focusable, so the view is made focusable
        // first; showKeyboard then opens the keyboard on it.
        activity.commentInput.setFocusable(true);
        activity.commentInput.requestFocus();
        activity.showKeyboard(activity.commentInput);
    }
}
