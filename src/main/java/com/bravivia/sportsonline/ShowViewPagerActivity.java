/*
 * Pager over pictureUrls from the "Picture_Big" extra, starting at "Picture_Big_Index";
 * UrlPagerAdapter and ScreenTapListener receive this activity and read its fields.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

/**
 * 大图浏览: 左右滑动切换, 单击关闭
 */
public class ShowViewPagerActivity extends BaseActivity {

	// 图片路径
	String[] pictureUrls = new String[0];
	// 单击判断用的按下/抬起坐标
	float startX;
	float startY;
	float lastX;
	float lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_view_pager);
		getActionBar().hide();

		int index = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getStringArray("Picture_Big") != null)
				pictureUrls = bundle.getStringArray("Picture_Big");
			// getInt gives 0 when the index extra is missing.
			index = bundle.getInt("Picture_Big_Index");
		}

		ViewPager viewPager = (ViewPager) findViewById(R.id.show_view_pager);
		viewPager.setAdapter(new UrlPagerAdapter(this));
		viewPager.setOnTouchListener(new ScreenTapListener(this));
		// An index outside the array, e.g. 5 with three URLs, leaves the pager on its first page.
		if (index >= 0 && index < pictureUrls.length)
			viewPager.setCurrentItem(index);
	}
}
