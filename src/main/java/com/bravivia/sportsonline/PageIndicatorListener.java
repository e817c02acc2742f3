package com.bravivia.sportsonline;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Keeps the banner's dot indicators in step with the pager: on each page selection the previously
 * marked dot reverts to the plain icon and the new page's dot gets the pressed icon.
 */
class PageIndicatorListener
	implements ViewPager.OnPageChangeListener
{
	final CoachDetailActivity activity;

	PageIndicatorListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onPageSelected(int i)
	{
		ImageView aimageview[] = activity.dotViews;
		int j = activity.selectedDayIndex;
		aimageview[j].setImageResource(R.drawable.icon_point);
		activity.selectedDayIndex = i;
		activity.dotViews[i].setImageResource(R.drawable.icon_point_pre);
	}

	public void onPageScrolled(int i, float f, int j)
	{
	}

	public void onPageScrollStateChanged(int i)
	{
	}
}
