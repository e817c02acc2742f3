/*
 * Starts a user search from the soft keyboard's search key. It hides the keyboard and, when the
 * input is not empty, runs a SearchUserTask on a new thread.
 */
package com.bravivia.sportsonline;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 软键盘点击Search事件
 */
class SearchFriendEditorActionListener implements OnEditorActionListener {
	
	final SearchFriendActivity activity;
	
	SearchFriendEditorActionListener(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			/*********隐藏键盘**********/
			activity.hideKeyboard();
			/*********从服务器获取搜索的结果**********/
			String keyWord = activity.searchInput.getText().toString();
			if(!keyWord.isEmpty()){
				Runnable runnable = new SearchUserTask(activity, keyWord);
				new Thread(runnable).start();
			}
		}
		// Returning true for every action, not only search, marks each editor action as consumed.
		return true;
	}
	
}
