/*
 * Dialog button handler, reached through the PostCircleClickListener that built it. It dismisses
 * the dialog, erases the stored draft, and closes the activity without saving.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SaveDraftCancelListener implements DialogInterface.OnClickListener {
	
	final PostCircleClickListener wrapper;
	
	SaveDraftCancelListener(PostCircleClickListener wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();									//退出对话框
		wrapper.activity.draftStore.clearPostData();
		wrapper.activity.finish();							//不保存草稿
	}
}
