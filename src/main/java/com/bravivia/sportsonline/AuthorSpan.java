/*
 * Clickable span whose click does nothing; updateDrawState replaces the default link styling,
 * painting the text in activeBlue from the activity's resources with no underline.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AuthorSpan extends ClickableSpan {
	final CirclePhotoDetailActivity activity;

	AuthorSpan(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// 文字颜色
		ds.setColor(activity.getResources().getColor(R.color.activeBlue));
		// 去除下划线
		ds.setUnderlineText(false);
	}
}
