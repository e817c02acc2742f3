/*
 * Styles a span's text in text_light_blue and removes the underline ClickableSpan would draw; its
 * tap handler is empty, so clicks have no effect.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NoUnderlineSpan extends ClickableSpan {
    final ReplyMeActivity activity;

    NoUnderlineSpan(ReplyMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.text_light_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
