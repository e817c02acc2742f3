/*
 * Dialog button handler that dismisses the dialog, erases the stored post draft through
 * draftStore, and closes PostCircleActivity without saving anything.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PostDraftDiscardListener implements DialogInterface.OnClickListener {

	final PostCircleActivity activity;
	
	PostDraftDiscardListener(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();								//退出对话框
		activity.draftStore.clearPostData();
		activity.finish();								//不保存草稿
	}
}
