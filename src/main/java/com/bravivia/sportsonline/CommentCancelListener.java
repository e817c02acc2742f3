/*
 * Dialog button listener that finishes the comment screen for any button, ignoring the dialog and
 * index.
 */
package com.bravivia.sportsonline;

class CommentCancelListener implements android.content.DialogInterface.OnClickListener {
	final RunShoseCommentActivity activity;
	
	CommentCancelListener(RunShoseCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		activity.finish();
	}

}
