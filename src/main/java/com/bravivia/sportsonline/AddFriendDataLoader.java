/*
 * Turns background results into UI work on AddFriendActivity, running on the Looper of the thread
 * that created it. what 1 toasts msg.obj, what 2 hands a user list to showSearchResults, and what
 * 3 saves a follow count and then reports the followed account.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

/**
 * 添加好友页面的消息处理: 1 提示, 2 显示用户列表, 3 关注成功
 */
class AddFriendDataLoader extends Handler {
	final AddFriendActivity activity;

	AddFriendDataLoader(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 2:
			activity.showSearchResults((ArrayList) msg.obj);
			break;
		case 3:
			// Case 3 reads the new follow count from arg2 and the followed account ID from arg1.
			activity.prefs.saveFollowCount(msg.arg2);
			activity.onFriendAdded(msg.arg1);
			break;
		}
	}
}
