/*
 * Full-screen pager over the parallel lists urls and types, filled from the intent keys declared
 * below. ImagePagerAdapter, ViewPagerPageChangeListener, ReturnImagesListener and
 * DeleteImageClickListener each receive this activity and work on its package-visible fields. The
 * back key is routed to the back button so that both leave the screen the same way.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 全屏图片浏览，可左右滑动；可删除时返回删除后的列表
 */
public class ShowImageActivity extends BaseActivity {

	/** 传入：图片地址列表 */
	public static final String EXTRA_URLS = "image_urls";
	/** 传入：当前显示的下标 */
	public static final String EXTRA_INDEX = "image_index";
	/** 传入：图片数量 */
	public static final String EXTRA_MAX_COUNT = "image_max_count";
	/** 传入：图片类型列表，"internet"或"local" */
	public static final String EXTRA_TYPE = "image_types";
	/** 传入：是否可删除 */
	public static final String EXTRA_DELETE = "image_delete";
	/** 返回：剩下的图片地址 */
	public static final String RESULT_URL = "result_urls";
	/** 返回：剩下的图片类型 */
	public static final String RESULT_TYPE = "result_types";

	/**
	 * urls and types match by position; both start empty, so a missing extra gives an empty pager
	 * rather than null.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	ArrayList<String> types = new ArrayList<String>();
	int index = 0;
	int maxCount = 0;

	ViewPager viewPager = null;
	ImagePagerAdapter pagerAdapter = null;
	TextView indexText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_showimage);

		boolean deletable = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Each list is replaced only when present, so a missing extra keeps the empty default.
			if (bundle.getStringArrayList(EXTRA_URLS) != null)
				urls = bundle.getStringArrayList(EXTRA_URLS);
			if (bundle.getStringArrayList(EXTRA_TYPE) != null)
				types = bundle.getStringArrayList(EXTRA_TYPE);
			index = bundle.getInt(EXTRA_INDEX, 0);
			// The default for maxCount is the URL count, so this must follow the urls assignment;
			// e.g. three URLs and no count give the label 1/3.
			maxCount = bundle.getInt(EXTRA_MAX_COUNT, urls.size());
			deletable = bundle.getBoolean(EXTRA_DELETE, false);
		}

		indexText = (TextView) findViewById(R.id.show_image_index);
		// index is zero-based, so it is shown plus one.
		indexText.setText(String.format("%d/%d", index + 1, maxCount));

		Button backButton = (Button) findViewById(R.id.show_image_back);
		backButton.setOnClickListener(new ReturnImagesListener(this));
		Button deleteButton = (Button) findViewById(R.id.show_image_delete);
		if (deletable) {
			deleteButton.setOnClickListener(new DeleteImageClickListener(this));
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		viewPager = (ViewPager) findViewById(R.id.show_image_pager);
		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		// Runs after setAdapter, since the pager needs its adapter before it can move to a page.
		viewPager.setCurrentItem(index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键同返回按钮，带回删除后的列表
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// performClick runs the listener set on the back button, so the back key does exactly
			// what that button does.
			findViewById(R.id.show_image_back).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
