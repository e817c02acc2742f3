/*
 * Shows a three-page guide pager with a row of indicator dots. onCreate inflates the pages into a
 * GuidePagerAdapter and then binds one dot per page. Each page selection moves the single disabled
 * dot. initDots must run after initPages, because it sizes the dot array from pageViews.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager; // pager view;
	private List<View> pageViews;// given views to pager view;
	private ImageView[] dots; // page indicator dots
	private int currentPage;

	// PagerAdapter
	private GuidePagerAdapter pagerAdapter;

	// init views
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.guide_page01, null));
		pageViews.add(inflater.inflate(R.layout.guide_page03, null));
		pageViews.add(inflater.inflate(R.layout.guide_page02, null));

		pagerAdapter = new GuidePagerAdapter(pageViews, this);
		viewPager = (ViewPager) findViewById(R.id.gd_viewpage);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	// init dots
	private void initDots() {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);

		// Uses the first pageViews.size() children of the dot layout, so that layout needs at
		// least three ImageView children.
		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentPage = 0;
		// The disabled dot marks the current page and every other dot stays enabled.
		dots[currentPage].setEnabled(false);
	}

	// set dots
	private void selectDot(int position) {
		// Ignores out-of-range positions and reselecting the current page, so exactly one dot
		// stays disabled. For example, moving from page 0 to page 2 disables dot 2 and re-enables
		// dot 0.
		if (position < 0 || position > pageViews.size() - 1
				|| currentPage == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);

		currentPage = position;
	}

	// page selected: move the indicator dot
	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpage);
		getActionBar().hide();

		initPages();
		initDots();
	}
}
