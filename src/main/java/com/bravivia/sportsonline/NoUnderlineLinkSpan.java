/*
 * A clickable span that draws its text in text_light_blue without the default underline and does
 * nothing when tapped, so it only styles the text.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NoUnderlineLinkSpan extends ClickableSpan {
    final ReplyMeActivity activity;

    NoUnderlineLinkSpan(ReplyMeActivity activity) {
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
