/*
 * Dialog button handler that writes the post being composed into draftStore and then closes
 * PostCircleActivity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PostDraftSaveListener implements DialogInterface.OnClickListener {

	final PostCircleActivity activity;
	
	PostDraftSaveListener(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A draft belongs to one account. If the stored post_account matches the current account,
		// the existing store is reused. Otherwise it is wiped and stamped with the current account
		// before anything is written.
		if (activity.draftStore.getPostString("post_account")
				.equals(activity.accountInfo.getAccount())) {
			activity.draftStore.setEnabled(true);
		} else {
			activity.draftStore.clearPostData();
			activity.draftStore.putPostString("post_account", 
					activity.accountInfo.getAccount());
			activity.draftStore.setEnabled(true);
		}
		activity.draftStore.putPostString("post_title",
				activity.titleInput.getText().toString());
		activity.draftStore.putPostString("post_content",
				activity.contentInput.getText().toString());
		activity.draftStore.putPostInt("post_tip_count",
				activity.tipList.size());
		// Lists are stored as a count plus indexed keys, e.g. two tips give post_tip_count 2,
		// post_tip_0 and post_tip_1. Keys beyond a smaller new count are left in place, so the
		// count bounds what a reader takes.
		for (int i = 0; i < activity.tipList.size(); i++)
			activity.draftStore.putPostString(String.format("post_tip_%d", i),
					activity.tipList.get(i));
		activity.draftStore.putPostInt("post_photo_count",
				activity.photoList.size());
		for (int i = 0; i < activity.photoList.size(); i++)
			activity.draftStore.putPostString(String.format("post_photo_%d", i),
					activity.photoList.get(i).get("path"));
		activity.finish();							//保存草稿
	}
}
