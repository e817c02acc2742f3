/*
 * Positive-button handler for the delete-comment dialog. It stores the chosen comment's id and its
 * row position on the activity, then starts DeleteCommentThread for that activity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DeleteCommentConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DeleteCommentDialogListener commentMenu;
	private final int position;
	
	DeleteCommentConfirmListener(DeleteCommentDialogListener commentMenu, int position) {
		this.commentMenu = commentMenu;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 确定删除该评论
		commentMenu.activity.pendingDeleteId = (String) commentMenu.activity.commentList.get(position).get("comment_id");
		// 要删除的评论的位置
		commentMenu.activity.pendingDeletePosition = position;
		// No running flag guards this, so each confirm starts a new thread.
		Thread deleteCommentThread = new DeleteCommentThread(commentMenu.activity);
		deleteCommentThread.start();
	}
}
