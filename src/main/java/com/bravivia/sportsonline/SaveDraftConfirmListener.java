/*
 * Dialog button handler created by PostCircleClickListener. It reaches PostCircleActivity through
 * the wrapper's activity field, saves the current title, content, tags and photo paths into
 * draftStore, and then closes the activity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SaveDraftConfirmListener implements DialogInterface.OnClickListener {
	
	final PostCircleClickListener wrapper;
	
	SaveDraftConfirmListener(PostCircleClickListener wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The draft store is tied to one account. If the stored post_account is the current
		// account, the old entries are kept and the store is enabled. If not, it is wiped and
		// restamped with the current account first.
		if (wrapper.activity.draftStore.getPostString("post_account")
				.equals(wrapper.activity.accountInfo.getAccount())) {
			wrapper.activity.draftStore.setEnabled(true);
		} else {
			wrapper.activity.draftStore.clearPostData();
			wrapper.activity.draftStore.putPostString("post_account", 
					wrapper.activity.accountInfo.getAccount());
			wrapper.activity.draftStore.setEnabled(true);
		}
		wrapper.activity.draftStore.putPostString("post_title",
				wrapper.activity.titleInput.getText().toString());
		wrapper.activity.draftStore.putPostString("post_content",
				wrapper.activity.contentInput.getText().toString());
		// Tags and photos are stored as a count plus indexed keys, e.g. three photos give
		// post_photo_count 3 and post_photo_0 to post_photo_2. Only each photo's "path" value is
		// kept, not its type.
		wrapper.activity.draftStore.putPostInt("post_tip_count",
				wrapper.activity.tipList.size());
		for (int i = 0; i < wrapper.activity.tipList.size(); i++)
			wrapper.activity.draftStore.putPostString(String.format("post_tip_%d", i),
					wrapper.activity.tipList.get(i));
		wrapper.activity.draftStore.putPostInt("post_photo_count",
				wrapper.activity.photoList.size());
		for (int i = 0; i < wrapper.activity.photoList.size(); i++)
			wrapper.activity.draftStore.putPostString(String.format("post_photo_%d", i),
					wrapper.activity.photoList.get(i).get("path"));
		wrapper.activity.finish();							//保存草稿
	}
}
