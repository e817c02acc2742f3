/*
 * Opens the home page of the account whose id is stored as the clicked view's tag, through the
 * adapter's activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final SearchFriendAdapter adapter;
	
	AvatarClickListener(SearchFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(v != null) {
			int accountId = (Integer)v.getTag();
			adapter.activity.openHomePage(accountId);
		}
	}

}
