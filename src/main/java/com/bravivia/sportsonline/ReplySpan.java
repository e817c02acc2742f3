/*
 * A clickable span that replies to a named user within the comment at its bound row. It sets
 * lastId to that comment's comment_id and nextId to userName, then opens the reply popup prefilled
 * with replyText.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;

class ReplySpan extends ClickableSpan {
    final ReplyMeActivity activity;
    private final int position;
    private final String userName;
    private final String replyText;

    ReplySpan(ReplyMeActivity activity, int position, final String userName, final String replyText) {
        this.activity = activity;
        this.position = position;
        this.userName = userName;
        this.replyText = replyText;
    }

    /**
     * The empty override drops ClickableSpan's default link color and underline, so the span looks
     * like plain text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }

    @Override
    public void onClick(View widget) {
        this.activity.lastId = ((HashMap) this.activity.dynamics.get(position)).get("comment_id").toString();
        this.activity.nextId = this.userName;
        this.activity.showReplyPopup(this.replyText);
    }
}
