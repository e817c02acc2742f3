/*
 * Works like ReplyClickableSpan but takes the reply's author id from its constructor instead of
 * the comment map. As a result, replyCommentId names the comment at position while replyAuthorId
 * can name a different person. A click sets reply mode, hides replyExtraView, shows the author
 * name in the input hint and opens the keyboard.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;

class ReplyToAuthorSpan extends ClickableSpan{
    private final String authorId;
    private final String authorName;

    final PostDetailActivity activity;

    private final int position;

    ReplyToAuthorSpan(PostDetailActivity postdetailactivity, int i, String s, String s1) {
        activity = postdetailactivity;

        position = i;
        authorId = s;
        authorName = s1;
    }

    public void onClick(View view) {
        activity.isCommentOnPost = false;
        if (!activity.isCommentOnPost) {
            activity.replyExtraView.setVisibility(View.GONE);
        } else {
            activity.replyExtraView.setVisibility(View.VISIBLE);
        }
        activity.replyCommentId = (String) ( (HashMap<String, Object>) activity.comments.get(position)).get("comment_list_comment_id");
        activity.replyAuthorId = authorId;
        String s = String.format("\u56DE\u590D\uFF1A%s", new Object[] {
            authorName
        });
        activity.commentInput.setHint(s);
        activity.commentInput.setFocusable(true);
        activity.commentInput.requestFocus();
        activity.showKeyboard(activity.commentInput);
    }

    /**
     * Left empty so that no link color or underline is drawn over the name.
     */
    public void updateDrawState(TextPaint textpaint) {
    }
}
