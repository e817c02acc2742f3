/*
 * Handler for the place-service screen. Code 1 shows msg.obj as a toast, and code 2 makes the
 * activity redraw from the serviceInfo data just loaded by ServiceInfoLoadThread.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class ServiceInfoHandler extends Handler {
	final PlaceServiceInfoActivity activity;
	
	ServiceInfoHandler(PlaceServiceInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast(activity, msg.obj.toString());
		} else if (msg.what == 2) {
			activity.refreshView();
		}
	}
}
