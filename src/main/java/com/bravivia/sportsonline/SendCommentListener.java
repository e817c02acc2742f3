/*
 * Send button handler. When no comment is being sent, it sets commenting and starts
 * SendCommentTask for a reply to the poster, or ReplyCommentTask otherwise.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SendCommentListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	SendCommentListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 点击发送按钮，进行发送
		if (!activity.commenting) {
			activity.commenting = true;
			// 发送评论
			if (activity.replyToPoster) {
				Thread sendCommentT = new SendCommentTask(this.activity);
				sendCommentT.start();
			} else {
				// 回复评论
				Thread replyCommentT = new ReplyCommentTask(this.activity);
				replyCommentT.start();
			}
		}
		// 收起输入法；输入框的文字在发送成功后才清空
		activity.clearInput();
	}
}
