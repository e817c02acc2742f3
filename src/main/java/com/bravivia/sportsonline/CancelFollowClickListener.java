/*
 * Starts a CancelFollowUserThread for the displayed user. It first stores that user's account_id
 * in the activity's typeFilter, which the thread sends as the target and then compares with the
 * reply.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CancelFollowClickListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	CancelFollowClickListener(UserHomePageActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		//点击取消关注
		activity.typeFilter = (String) activity.userInfo.get("account_id");
		CancelFollowUserThread cfu = new CancelFollowUserThread(activity);
		cfu.start();
	}
	
}
