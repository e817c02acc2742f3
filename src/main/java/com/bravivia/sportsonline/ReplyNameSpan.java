/*
 * Span over a name inside a comment that replies within that comment's thread to the named
 * account. The comment id comes from commentList at the position. replyAccountId is the accountId
 * passed in, not the comment's author.
 */
package com.bravivia.sportsonline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ReplyNameSpan extends ClickableSpan {
	final CirclePhotoDetailActivity activity;
	private final int position;
	private final String accountId;
	private final String nickname;
	
	ReplyNameSpan(CirclePhotoDetailActivity activity, int position, String accountId, String nickname) {
		this.activity = activity;
		this.position = position;
		this.accountId = accountId;
		this.nickname = nickname;
	}
	
	@Override
	public void onClick(View v) {
		// 回复第几条评论，评论编号
		activity.replyToPoster = false;
		activity.replyCommentId = (String) activity.commentList.get(position).get("comment_id");
		activity.replyAccountId = accountId;
		activity.commentInput.setHint(String.format("回复：%s", nickname));
		// 获得焦点
		activity.commentInput.setFocusable(true);
		activity.commentInput.requestFocus();
		activity.showInput(activity.commentInput);
	}

	/**
	 * Empty override keeps the name in the plain text style, without link color or underline.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
