/*
 * Turns a span over a comment author's name into a reply trigger. A click switches the activity to
 * reply mode and takes the comment id and author id from the comment map at position. It then puts
 * the author name into the input hint and opens the keyboard.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;

class ReplyClickableSpan extends ClickableSpan{
    private final String authorName;
    final PostDetailActivity activity;

    private final int position;

    ReplyClickableSpan(PostDetailActivity postdetailactivity, int i, String s) {
        activity = postdetailactivity;
        position = i;
        authorName = s;
    }

    public void onClick(View view) {
        // With isCommentOnPost false, the send button handled by PostMoreMenuClickListener starts
        // ReplayCommentThread, and the check just below always hides replyExtraView.
        activity.isCommentOnPost = false;
        if (!activity.isCommentOnPost) {
            activity.replyExtraView.setVisibility(View.GONE);
        } else {
            activity.replyExtraView.setVisibility(View.VISIBLE);
        }
        activity.replyCommentId = (String) ( (HashMap<String, Object>) activity.comments.get(position)).get("comment_list_comment_id");
        activity.replyAuthorId = (String) ( (HashMap<String, Object>) activity.comments.get(position)).get("comment_list_author_id");
        String s = String.format("\u56DE\u590D\uFF1A%s", new Object[] {
            authorName
        });
        activity.commentInput.setHint(s);
        activity.commentInput.setFocusable(true);
        activity.commentInput.requestFocus();
        activity.showKeyboard(activity.commentInput);
    }

    /**
     * The empty override skips ClickableSpan's default link color and underline, so the name draws
     * like the surrounding text.
     */
    public void updateDrawState(TextPaint textpaint) {
    }
}
