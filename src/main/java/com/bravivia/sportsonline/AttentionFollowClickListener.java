/*
 * Click handler for a row of the attention list: when the activity's reloadNeeded flag is clear,
 * it sets it, stores the row's account_id in the activity's keyword and starts
 * MineAttentionFollowUserThread.
 */
package com.bravivia.sportsonline;

import android.view.View;

import java.util.HashMap;

class AttentionFollowClickListener implements View.OnClickListener {
	final AttentionListAdapter adapter;
	private final HashMap item;
	AttentionFollowClickListener(AttentionListAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(!adapter.activity.reloadNeeded) {
			adapter.activity.reloadNeeded = true;
			adapter.activity.keyword = (String) item.get("account_id");
			new MineAttentionFollowUserThread(adapter.activity).start();
		}
		
	}

}
