/*
 * Pages through a fixed list of pre-built guide views in a ViewPager, adding a page's view to the
 * container when it is instantiated and removing it when destroyed. Each page view is also its own
 * key object, which isViewFromObject checks by identity. When the last page is instantiated, its
 * start button gets a GuideStartClickListener, which calls goToHall.
 */
package com.bravivia.sportsonline.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonline.HallActivity;
import com.bravivia.sportsonline.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private Activity activity;
	private List pages;

	public GuidePagerAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}
	
	/**
	 * Finishing the guide activity after starting HallActivity removes it from the back stack, so
	 * Back from the hall does not return to the guide.
	 */
	final void goToHall() {
		Intent intent = new Intent(activity, HallActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (pages != null) {
			count = pages.size();
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((view == object));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// The last page carries the start button
		if (position == (pages.size() - 1)) {
			// The button is looked up through the container after the last page has been added, so
			// it is found inside that page.
			View view = container.findViewById(R.id.guide_start_button);
			final Button startButton = (Button) view;
			startButton.setOnClickListener(new GuideStartClickListener(this));
		}
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
