/*
 * On click, stores the account id of its row in pendingText. Unless loadedFlag shows an unfollow
 * request already running, it then sets the flag and starts a CancelFollowUserTask, which clears
 * loadedFlag when it ends.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class TalentUnfollowClickListener implements View.OnClickListener {
	final TalentActivity activity;
	private final int position;

	TalentUnfollowClickListener(final TalentActivity activity,
			final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		this.activity.pendingText = (String) ((HashMap) this.activity.rankingData
				.get(this.position)).get("account_id");
		if (!this.activity.loadedFlag) {
			// 没有处理取消关注请求
			this.activity.loadedFlag = true;
			final Thread t = new CancelFollowUserTask(this.activity);
			t.start();
		}
	}
}
