/*
 * Gives a span of text the activity's tertiary font color without an underline; clicking it does
 * nothing, and because the draw override skips super, no default link styling applies.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ColorSpanLinkTwo extends ClickableSpan{
    final PostDetailActivity activity;
    ColorSpanLinkTwo(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    public void onClick(View view) {
    }

    public void updateDrawState(TextPaint textpaint) {
        int i = activity.getResources().getColor(R.color.font_color_tertiary);
        textpaint.setColor(i);
        textpaint.setUnderlineText(false);
    }
}
