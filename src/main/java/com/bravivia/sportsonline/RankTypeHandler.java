/*
 * Dispatches messages from the rank threads on the handler's thread: what 1 toasts the error text,
 * and 2 to 10 pass the posted list to bindWalkList, bindRunList or bindRideList. The list may be
 * null when a reply had no rank rows.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

class RankTypeHandler extends Handler {
	final RankTypeActivity activity;

	RankTypeHandler(RankTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList resultArr = null;
		// Codes cycle in threes: 2, 5 and 8 bind walk, 3, 6 and 9 bind run, and 4, 7 and 10 bind
		// ride. The week thread posts 3 and the month thread 4; unknown codes are ignored.
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 2:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindWalkList(resultArr);
			break;
		case 3:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRunList(resultArr);
			break;
		case 4:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRideList(resultArr);
			break;
		case 5:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindWalkList(resultArr);
			break;
		case 6:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRunList(resultArr);
			break;
		case 7:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRideList(resultArr);
			break;
		case 8:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindWalkList(resultArr);
			break;
		case 9:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRunList(resultArr);
			break;
		case 10:
			resultArr = (ArrayList) msg.obj;
			this.activity.bindRideList(resultArr);
			break;
		default:
			break;
		}
	}
}
