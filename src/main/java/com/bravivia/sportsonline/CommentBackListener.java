/*
 * Dialog button listener that closes the comment screen, whatever button index it receives.
 */
package com.bravivia.sportsonline;

class CommentBackListener implements android.content.DialogInterface.OnClickListener {
	final RunShoseCommentActivity activity;
	
	CommentBackListener(RunShoseCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		activity.finish();
	}

}
