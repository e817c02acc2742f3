/*
 * Starts one sign-in request per tap; hasLoaded blocks repeat taps until CircleSignThread resets
 * it after the reply.
 */
package com.bravivia.sportsonline;

import android.view.View;

//签到按钮点击事件
class CircleSignClickListener implements View.OnClickListener {
	final CircleDetialActivity activity;

	CircleSignClickListener(CircleDetialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.hasLoaded) {
			activity.hasLoaded = true;
			new CircleSignThread(activity).start();
		}
	}
}
