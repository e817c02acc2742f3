/*
 * Paints spanned text in the tertiary font color with underlining turned off; onClick is empty, so
 * the span serves only as styling, even though it counts as clickable.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ColorSpanPlain extends ClickableSpan{
    final PostDetailActivity activity;

    ColorSpanPlain(PostDetailActivity postdetailactivity) {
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
