/*
 * The search button also acts as a close button. With empty input it finishes
 * SearchFriendActivity; otherwise it hides the keyboard and runs a SearchUserTask on a new thread.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 搜索按钮点击事件
 */
class SearchFriendSubmitClickListener implements OnClickListener {
	
	final SearchFriendActivity activity;
	
	SearchFriendSubmitClickListener(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyWord = activity.searchInput.getText().toString();
		if(keyWord.isEmpty()){
			activity.finish();
		}else{
			/*********隐藏键盘**********/
			activity.hideKeyboard();
			/*********从服务器获取搜索的结果**********/
			Runnable runnable = new SearchUserTask(activity, keyWord);
			new Thread(runnable).start();
		}
	}
}
