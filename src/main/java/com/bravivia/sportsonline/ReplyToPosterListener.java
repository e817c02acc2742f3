package com.bravivia.sportsonline;

import android.view.View;

/**
 * Switches the comment box to reply to the original poster and opens the keyboard.
 */
class ReplyToPosterListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	ReplyToPosterListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击回复框
		activity.replyToPoster = true;
		// detailMap must hold "nick_name". If it is missing, the hint shows "null".
		activity.commentInput.setHint(String.format("回复：楼主 %s", activity.detailMap.get("nick_name")));
		// 获得焦点
		activity.commentInput.setFocusable(true);
		activity.commentInput.requestFocus();
		activity.showInput(activity.commentInput);
	}
}
