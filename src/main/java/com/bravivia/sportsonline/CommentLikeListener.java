/*
 * Click handler for the like icon of one comment row. The icon's selected state decides whether to
 * like the comment or cancel the like. Either way it records the comment's id in pendingCommentId,
 * then starts the matching worker thread unless that kind of request is already running.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;

class CommentLikeListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;
	private final ImageView imageView;
	private final int position;
	
	CommentLikeListener(CirclePhotoDetailActivity activity, ImageView imageView, int position) {
		this.activity = activity;
		this.imageView = imageView;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (!imageView.isSelected()) {
			// 没有赞
			activity.pendingCommentId = (String) activity.commentList.get(position).get("comment_id");
			// The flag is set before the thread starts, so a tap while it is true starts no second
			// like request.
			if (!activity.likeCommentRunning) {
				activity.likeCommentRunning = true;
				// 进行赞
				Thread likeT = new LikeCommentThread(activity);
				likeT.start();
			}
		} else {
			// 取消赞
			activity.pendingCommentId = (String) activity.commentList.get(position).get("comment_id");
			// Cancel requests have their own flag, so a like and a cancel can be in flight
			// together.
			if (!activity.cancelLikeCommentRunning) {
				activity.cancelLikeCommentRunning = true;
				// 进行取消赞
				Thread cancelLikeT = new CancelLikeCommentThread(activity);
				cancelLikeT.start();
			}
		}
	}
}
