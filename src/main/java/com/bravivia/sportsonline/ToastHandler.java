/*
 * Handler that shows the text of messages with code 1 as a toast on the activity; it ignores every
 * other code.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class ToastHandler extends Handler {

	final SetUserDataActivity activity;

	ToastHandler(SetUserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			ToastUtil.showToast(activity,
					msg.obj.toString());
	}
}
