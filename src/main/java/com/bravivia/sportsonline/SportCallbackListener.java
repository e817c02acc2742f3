/*
 * Slide-complete callback that pauses the current motion through the activity's pauseMotion.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.uicontrol.SlideCompleteListener;

class SportCallbackListener implements SlideCompleteListener {

	// 锁定父活动
	final SportActivity activity;

	SportCallbackListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onSlideComplete() {
		activity.pauseMotion();
	}
	
}
