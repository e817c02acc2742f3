/*
 * Keeps the page dots in step with the ViewPager: on each selection the previously lit indicator
 * turns white and the new one red.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.ViewPager;

class PagePositionChangeListener implements ViewPager.OnPageChangeListener {

	final TrainingInfoActivity activity;

	PagePositionChangeListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int selectedPosition) {

		activity.indicators[activity.currentPage]
				.setBackgroundResource(R.drawable.tab_qworkclass_detail_white);
		// currentPage is updated between the two calls so the next selection clears the right dot;
		// indicators needs an entry for every page.
		activity.currentPage = selectedPosition;
		activity.indicators[selectedPosition]
				.setBackgroundResource(R.drawable.tab_qworkclass_detail_red);
	}

}
