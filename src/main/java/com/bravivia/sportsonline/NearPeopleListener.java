/*
 * Handles messages on its looper's thread and dispatches them by msg.what; codes other than 1, 2
 * and 3 are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

/**
 * 附近的人页面的消息处理: 1 提示, 2 用户详细资料, 3 关注成功
 */
class NearPeopleListener extends Handler {
	final NearPeopleActivity activity;

	NearPeopleListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 2:
			activity.applyUserDetails((ArrayList) msg.obj);
			break;
		case 3:
			// For code 3, arg2 is the follow count to save and arg1 is passed to markConcerned;
			// the count is saved before the row is marked.
			activity.prefs.saveFollowCount(msg.arg2);
			activity.markConcerned(msg.arg1);
			break;
		}
	}
}
