/*
 * Applies background results to the service screen on its handler's thread: code 1 shows msg.obj
 * as a toast, code 2 passes the list to leftAdapter and code 3 to rightAdapter, while other codes
 * are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class TabServiceHandler extends Handler {
	final TabServiceActivity activity;

	TabServiceHandler(final TabServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(this.activity, msg.obj.toString());
			break;

		case 2:
			final ArrayList<HashMap<String, Object>> serviceRowData = (ArrayList<HashMap<String, Object>>) msg.obj;
			this.activity.leftAdapter.setItems(serviceRowData);
			break;

		case 3:
			final ArrayList<HashMap<String, Object>> sparringItem = (ArrayList<HashMap<String, Object>>) msg.obj;
			this.activity.rightAdapter.setItems(sparringItem);
			break;

		default:
			break;
		}
	}
}
