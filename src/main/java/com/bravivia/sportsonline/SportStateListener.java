/*
 * Shake callback that asks the activity to show countdown 4.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util.ShakeListener;

class SportStateListener implements ShakeListener {

	// 锁定父活动
	final SportActivity activity;

	SportStateListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onShake() {
		// 告诉联系人，手机被破坏
		activity.showCountdown(4);
	}

}
