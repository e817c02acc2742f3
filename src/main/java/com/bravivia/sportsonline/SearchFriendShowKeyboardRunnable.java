/*
 * Shows the soft keyboard for activity.searchInput, which is read only when run executes, so the
 * field must be assigned by then.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘的任务
 */
class SearchFriendShowKeyboardRunnable implements Runnable {
	
	final SearchFriendActivity activity;
	
	SearchFriendShowKeyboardRunnable(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, 0);
	}
}
