/*
 * Runs on the thread that owns it. It turns what=1 messages from ChangePasswordThread into toasts
 * showing their text and ignores every other code.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

// 更新UI的Handler
class ChangePasswordHandler extends Handler {
	final ChangePasswordActivity activity;

	ChangePasswordHandler(ChangePasswordActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null here; ChangePasswordThread always sets it to a String.
		if (msg.what == 1) {
			// 弹出简短的提示信息
			ToastUtil.showToast(this.activity, msg.obj.toString());
		}
	}
}
