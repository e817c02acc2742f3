/*
 * Span over a comment's text that does what ReplyCommentListener does. It clears replyToPoster,
 * copies the comment id and author account id from commentList at the position, sets the hint to
 * the nickname and shows the keyboard.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ReplyCommentSpan extends ClickableSpan {
	final CirclePhotoDetailActivity activity;
	private final int position;
	private final String nickname;

	ReplyCommentSpan(CirclePhotoDetailActivity activity, int position, String nickname) {
		this.activity = activity;
		this.position = position;
		this.nickname = nickname;
	}

	@Override
	public void onClick(View v) {
		// 回复第几条评论，评论编号
		activity.replyToPoster = false;
		activity.replyCommentId = (String) activity.commentList.get(position).get("comment_id");
		activity.replyAccountId = (String) activity.commentList.get(position).get("comment_account_id");
		activity.commentInput.setHint(String.format("回复：%s", nickname));
		// 获得焦点
		activity.commentInput.setFocusable(true);
		activity.commentInput.requestFocus();
		activity.showInput(activity.commentInput); // 弹出输入框
	}

	/**
	 * Left empty so the span keeps the surrounding text's look, with no link color or underline.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
