/*
 * Click handler that points the comment box at one comment. It clears replyToPoster and copies
 * that comment's id and author account id from commentList at the fixed position. It then sets the
 * hint to the nickname and opens the keyboard on the input.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ReplyCommentListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;
	private final int position;
	private final String nickname;

	ReplyCommentListener(CirclePhotoDetailActivity activity, int position, String nickname) {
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
		activity.showInput(activity.commentInput);
	}
}
