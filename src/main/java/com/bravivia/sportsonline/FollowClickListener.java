/*
 * Starts a background FollowUserTask for the account id stored in the clicked button's tag, so the
 * follow runs off the UI thread.
 */
package com.bravivia.sportsonline;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
	final SearchFriendAdapter adapter;
	
	FollowClickListener(SearchFriendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if(v != null) {
			int accountId = (Integer)v.getTag();
			Thread thread = new Thread(new FollowUserTask(adapter.activity, accountId));
			thread.start();
		}
	}

}
