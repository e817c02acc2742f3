/*
 * Pager adapter that creates a new MatrixImageView for each page and removes it when the pager
 * drops the page, so views are never reused. Each page gets the pager as its moving listener and
 * the pager's singleTapListener for taps, then the shared ImageLoader fills it asynchronously with
 * the pager's display options.
 */
package com.bravivia.sportsonline.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bravivia.sportsonline.util.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册预览的适配器，每页是一张可缩放的本地图片（paths中为本地照片ImageItem）。
 */
public class AlbumPagerAdapter extends PagerAdapter {
	final AlbumViewPager pager;
	final List paths;

	public AlbumPagerAdapter(AlbumViewPager pager, List paths) {
		this.pager = pager;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MatrixImageView image = new MatrixImageView(container.getContext());
		image.setOnMovingListener(pager);
		image.setOnSingleTapListener(pager.singleTapListener);
		container.addView(image);
		// Each element of paths must be an ImageItem, or this cast fails.
		ImageLoader.getInstance().displayImage(((ImageItem) paths.get(position)).getUri(), image, pager.displayOptions);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
