package com.bravivia.sportsonline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘的任务
 */
class ShowKeyboardRunnable2 implements Runnable {
	
	final SearchFriendActivity activity;
	
	ShowKeyboardRunnable2(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, 0);
	}
}
