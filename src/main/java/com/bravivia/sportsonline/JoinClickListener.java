/*
 * Join button handler: without a signed-in account it sends the user to login. Otherwise it shows
 * a modal progress dialog and starts one CircleDetailJoinThread, using the loaded flag so that a
 * running join is not started twice.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

//点击申请成为圈员 图标点击事件
class JoinClickListener implements View.OnClickListener {
	final CircleDetialActivity activity;

	JoinClickListener(CircleDetialActivity activity) {
		this.activity = activity;
	}
	public void onClick(View arg0) {
		// 判断是否已经登录
		if (activity.currentUser.getAccount().equals("")) {
			ToastUtil.showToast(activity, "还未登录，请先登录");
			Intent intent = new Intent(activity, com.bravivia.sportsonline.LoginActivity.class);
			activity.startActivity(intent);
		}
		else {
			activity.progressDialog = ProgressDialog.show(activity, "", "正在加入圈圈", true);
			if (!activity.loaded) {
				activity.loaded = true;
				new CircleDetailJoinThread(activity).start();
			}
		}
	}
}
