/*
 * Routes taps on the members area to CircleDataActivity and taps on the talent area to
 * TalentActivity, both with the circle id. The talent screen needs a non-empty account; otherwise
 * a toast is shown and the login screen is opened.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

//圈员资料与达人 图标点击事件
class CircleDetailNavListener implements View.OnClickListener {
	final CircleDetialActivity activity;

	CircleDetailNavListener(CircleDetialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.members_container: {
			Intent i = new Intent();
			i.setClass(activity, CircleDataActivity.class);
			Bundle b = new Bundle();
			b.putInt("circle_id", activity.circleId);
			i.putExtras(b);
			activity.startActivity(i);
		}
		break;
		case R.id.circle_post_container: {
			// 判断是否已经登录
			if (activity.currentUser.getAccount().equals("")) {
				ToastUtil.showToast(activity, "还未登录，请先登录");
				Intent intent = new Intent(activity, com.bravivia.sportsonline.LoginActivity.class);
				activity.startActivity(intent);
			} 
			else {
				Intent i = new Intent();
				i.setClass(activity, TalentActivity.class);
				Bundle b = new Bundle();
				b.putInt("circle_id", activity.circleId);
				i.putExtras(b);
				activity.startActivity(i);
				// Leaves the switch early; the break after the block covers the not-logged-in
				// path.
				break;
			}
		}
		break;
		default:
			break;
		}
	}
}
