/*
 * A swipeable image gallery: a ViewPager inflated from layout_show_image plus a row of indicator
 * dots. setData stores the URL list and rebuilds one ImageViewEx page and one dot per URL, then
 * attaches an ImagePagerAdapter built with this view. onPageSelected keeps the highlighted dot in
 * step with the page. configure stores image size, key prefix and cache options in package-private
 * fields, next to pageViews and imageUrls, where classes in this package can read them.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class ShowImageView extends FrameLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImagePagerAdapter adapter;
	private List<ImageView> dotViews;
	private int currentPosition = 0;
	private Context context;

	List<ImageView> pageViews;
	List imageUrls;
	String imageKeyPrefix = "";
	int imageWidth = 400;
	int imageHeight = 400;
	String imageCacheDir = "";
	boolean useCache = false;

	public ShowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ShowImageView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_show_image, this,
				true);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Old pages, dots and pager children are cleared before rebuilding, so repeated calls don't
	 * pile up views. With null imageUrls it only clears them and sets the given adapter, which may
	 * be null.
	 */
	private void setAdapter(ImagePagerAdapter adapter) {
		this.adapter = adapter;

		if (pageViews == null) {
			pageViews = new ArrayList<ImageView>();
		}
		if (dotViews == null) {
			dotViews = new ArrayList<ImageView>();
		}
		pageViews.clear();
		dotViews.clear();
		indicatorLayout.removeAllViews();
		viewPager.removeAllViews();

		if (imageUrls != null) {
			// 热点个数与图片特殊相等
			int dotMargin = (int) context.getResources().getDimension(
					R.dimen.dotmargin4);
			for (int i = 0; i < imageUrls.size(); i++) {

				ImageViewEx iv = new ImageViewEx(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				pageViews.add(iv);

				// 往LinearLayout里添加热点
				ImageView dot = new ImageViewEx(context);
				// The first dot starts active to match currentPosition 0; the rest get left
				// padding to space them apart.
				if (i == 0) {
					dot.setImageResource(R.drawable.page_active);
				} else {
					dot.setImageResource(R.drawable.page_normal);
					dot.setPadding(dotMargin, 0, 0, 0);
				}
				dotViews.add(dot);
				indicatorLayout.addView(dot);
			}
		}
		viewPager.setAdapter(this.adapter);
		currentPosition = 0; // 初始化当前页面
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void configure(String imageKeyPrefix, int iamgeWidth,
			int imageHeight, String imageCacheDir, boolean useCache) {
		this.imageKeyPrefix = imageKeyPrefix;
		this.imageWidth = iamgeWidth;
		this.imageHeight = imageHeight;
		this.imageCacheDir = imageCacheDir;
		this.useCache = useCache;
	}

	/**
	 * Swaps the drawables of the previously and newly selected dots, and does nothing with one dot
	 * or none. Page positions index dotViews directly, so pages and dots must correspond one to
	 * one.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (dotViews != null && dotViews.size() > 1) {
			ImageView oldDotView = dotViews.get(currentPosition);
			if (oldDotView != null) {
				oldDotView.setImageResource(R.drawable.page_normal);
			}
			this.currentPosition = arg0;
			ImageView dotView = dotViews.get(currentPosition);
			if (dotView != null) {
				dotView.setImageResource(R.drawable.page_active);
			}
		}
	}

	// 设置引导图片
	public void setData(List imageUrls) {
		// A null or empty list clears the gallery; otherwise the adapter is created once and
		// reused across calls.
		this.imageUrls = imageUrls;
		if (this.imageUrls == null || this.imageUrls.size() < 1) {
			setAdapter(null);
			return;
		}
		if (adapter == null) {
			adapter = new ImagePagerAdapter(this);
		}
		setAdapter(adapter);
	}
}
