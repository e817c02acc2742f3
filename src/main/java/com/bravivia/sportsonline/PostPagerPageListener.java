/*
 * Keeps the tag popup's page dots in step with the ViewPager by swapping the selected and
 * unselected dot images.
 */
package com.bravivia.sportsonline;

class PostPagerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final PostCircleClickListener activity;
	
	PostPagerPageListener(PostCircleClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int selectedIndex) {
		// The old dot at the stored selectedIndex is turned off before the new index is stored, so
		// only one dot shows as selected. Both indices refer to photoViews, which has one dot per
		// page.
		activity.activity.photoViews[activity.activity.selectedIndex]
				.setImageResource(R.drawable.ic_page_not_selected);
		activity.activity.selectedIndex = selectedIndex;
		activity.activity.photoViews[selectedIndex]
				.setImageResource(R.drawable.ic_page_selected);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
