/*
 * Once the hall banner has a nonzero width, sets its height to width*300/720 and unregisters
 * itself so the resize happens only once.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BannerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final ChallengeHallActivity activity;
	BannerSizeListener(ChallengeHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		int parentwidth=activity.banner.getWidth();	
		if(parentwidth>0){
			// Width stays 0 until the first layout pass, hence the check. Removing the listener
			// first keeps the relayout from setLayoutParams from calling back in. Example: width
			// 1080 gives 1080*300/720 = 450.
			activity.banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int height=parentwidth*300/720;
			LinearLayout.LayoutParams imgLayoutParams= new LinearLayout.LayoutParams(parentwidth, height);
			activity.banner.setLayoutParams(imgLayoutParams);
		}
	}
	
}
