/*
 * Click handler for a row of the attention list: when the activity's fetchDone flag is clear, it
 * sets it, stores the row's account_id in the activity's keyword and starts
 * MineAttentionCancelFollowThread.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class FollowListUnfollowClickListener implements View.OnClickListener {
	final AttentionListAdapter adapter;
	private final HashMap item;
	FollowListUnfollowClickListener(AttentionListAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(!adapter.activity.fetchDone) {
			adapter.activity.fetchDone = true;
			adapter.activity.keyword = (String) item.get("account_id");
			new MineAttentionCancelFollowThread(adapter.activity).start();
		}
		
	}

}
