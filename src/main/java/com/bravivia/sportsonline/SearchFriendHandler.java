/*
 * Handles messages for the friend search screen on the handler's thread: what 1 shows msg.obj as a
 * toast, what 2 passes a result list to showResults, and what 3 applies the outcome of a follow.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class SearchFriendHandler extends Handler {
	final SearchFriendActivity activity;

	SearchFriendHandler(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 2:
			ArrayList<HashMap<String, Object>> userList = (ArrayList<HashMap<String, Object>>)msg.obj;
			activity.showResults(userList);
			break;
		case 3:
			// arg1 holds the followed account's id, which is used to find the row to refresh.
			int accountId = msg.arg1;
			// arg2 is the new follow count; it is saved, and the row state is refreshed afterwards.
			int measurementIsZero = msg.arg2;
			activity.userInfo.saveFollowCount(measurementIsZero); 
			activity.updateItem(accountId);
			break;
		}
	}

}
