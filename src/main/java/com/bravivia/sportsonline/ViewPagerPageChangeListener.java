/*
 * Keeps the viewer's index in step with the shown page, which is the one ConfirmDeleteListener
 * deletes. It also updates the 1-based counter, so page 0 of 3 shows "1/3".
 */
package com.bravivia.sportsonline;

import android.support.v4.view.ViewPager;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ShowImageActivity activity;

	ViewPagerPageChangeListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.index = arg0;
		activity.indexText.setText(String.format("%d/%d",activity.index + 1, activity.maxCount));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
}
