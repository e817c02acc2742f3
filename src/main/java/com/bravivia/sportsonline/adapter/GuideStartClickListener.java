/*
 * Passes a tap on the last guide page's start button to GuidePagerAdapter.goToHall, which opens
 * the hall.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class GuideStartClickListener implements OnClickListener {
	
	final GuidePagerAdapter adapter;
	
	GuideStartClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.goToHall();
	}
}
