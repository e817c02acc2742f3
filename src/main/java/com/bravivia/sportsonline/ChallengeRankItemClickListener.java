/*
 * Opens a user's home page when a leaderboard row is tapped, taking account_id from the HashMap
 * the rank adapter holds at that position.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ChallengeRankItemClickListener implements AdapterView.OnItemClickListener {
	final ChallengeRankActivity activity;
	
	ChallengeRankItemClickListener(ChallengeRankActivity wrap) {
		this.activity = wrap;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.rankAdapter!=null){
			HashMap item = (HashMap) activity.rankAdapter.getItem(position);
			if(item!=null){
				// The rank tasks store account_id as an Integer, and it is unboxed here.
				int accountId = (Integer) item.get("account_id");
				activity.openUserHome(accountId);
			}
		}
	}

}
