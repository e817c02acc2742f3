/*
 * On click, stores the account id of its row in pendingText. Unless followingFlag shows a follow
 * request already running, it then sets the flag and starts a TalentFollowUserTask. pendingText is
 * overwritten even while a request runs.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class TalentFollowClickListener implements View.OnClickListener {
	final TalentActivity activity;
	private final int position;

	TalentFollowClickListener(final TalentActivity activity,
			final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		this.activity.pendingText = (String) ((HashMap) this.activity.rankingData
				.get(this.position)).get("account_id");
		if (!this.activity.followingFlag) {
			// 没有处理关注请求
			this.activity.followingFlag = true;
			final Thread t = new TalentFollowUserTask(this.activity);
			t.start();
		}
	}
}
