/*
 * Runs on the thread whose looper created it and applies results sent by the post threads. Code 1
 * shows msg.obj as a toast. Code 2 wipes the stored draft and closes PostCircleActivity, because
 * the post was accepted.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class PostCircleHandler extends Handler {

	final PostCircleActivity activity;
	
	PostCircleHandler(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			ToastUtil.showToast(activity, msg.obj.toString());
		else if (msg.what == 2) {
			activity.draftStore.clearPostData();
			activity.finish();
		}
	}
}
