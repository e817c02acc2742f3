/*
 * Changes the search button's label between the cancel string and the search string as the
 * friend-search input changes.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框为空时按钮为"取消"(点击关闭页面)，有内容时为"搜索"
 */
class FriendSearchTextWatcher implements TextWatcher {
	
	final SearchFriendActivity activity;
	
	FriendSearchTextWatcher(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged acts, and it checks the whole current text, so deleting the last
		// character switches the label back to cancel.
		if(s.toString().isEmpty())
			activity.searchButton.setText(R.string.cancel);
		else
			activity.searchButton.setText(R.string.search_friend_button);
	}
}
