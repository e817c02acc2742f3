/*
 * Pages activity.photoItems as a banner. Each page is a new ImageViewEx, centre-cropped, with its
 * image loaded through ImageLoader at 800 by 400 and a click listener holding the page index. The
 * page object is the view itself, so isViewFromObject compares identity and destroyItem removes
 * that view from the container.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonline.util.ItemInfo;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

class CoachDetailBannerPagerAdapter extends PagerAdapter
{
	final CoachDetailActivity activity;

	CoachDetailBannerPagerAdapter(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public int getCount()
	{
		int i;
		// Both branches give the list size, so an empty list gives 0 pages.
		if (activity.photoItems.size() > 0)
			i = activity.photoItems.size();
		else
			i = 0;
		return i;
	}

	public boolean isViewFromObject(View view, Object obj)
	{
		boolean flag;
		if (view == obj)
			flag = true;
		else
			flag = false;
		return flag;
	}

	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		com.bravivia.sportsonline.uicontrol.ImageViewEx imageviewex = new ImageViewEx(activity);
		ImageView.ScaleType scaletype = ImageView.ScaleType.CENTER_CROP;
		imageviewex.setScaleType(scaletype);
		if (activity.photoItems.size() > 0)
		{
			ImageLoader imageloader = ImageLoader.getInstance();
			// The item's getText value is what ImageLoader displays; i must be within photoItems.
			String s = ((ItemInfo)activity.photoItems.get(i)).getText();
			String s1 = ImageLoader.tempLevel1Dir;
			imageloader.displayWithPlaceholder(s, s1, 800, 400, "5", imageviewex);
		}
		// The view must be added to the container before it is returned, as PagerAdapter expects.
		viewgroup.addView(imageviewex);
		// Each page's listener is given this adapter and its position.
		imageviewex.setOnClickListener(new ImageClickListener(this, i));
		return imageviewex;
	}

	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		viewgroup.removeView((View)obj);
	}
}
