/*
 * Pager adapter that reuses the ShowImageView's prebuilt ImageViews instead of creating views. For
 * each page it takes the BannerItem url at the same index and passes it, with the view's key
 * prefix, size and cache directory, to the app's ImageLoader, using displayWithPlaceholderAlt when
 * useCache is set.
 */
package com.bravivia.sportsonline.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonline.util2.ImageLoader;

/**
 * ShowImageView的适配器：第i页是pageViews[i]，显示imageUrls[i]（BannerItem）的图片。
 */
class ImagePagerAdapter extends PagerAdapter {
	final ShowImageView view;

	ImagePagerAdapter(ShowImageView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		// The count comes from pageViews alone, so imageUrls needs at least as many entries.
		return view.pageViews == null ? 0 : view.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = view.pageViews.get(position);
		String url = ((BannerItem) view.imageUrls.get(position)).getUrl();
		// 参数按configure的顺序传给图片加载器
		if (view.useCache)
			ImageLoader.getInstance().displayWithPlaceholderAlt(url, view.imageKeyPrefix,
					view.imageWidth, view.imageHeight, view.imageCacheDir, imageView);
		else
			ImageLoader.getInstance().displayWithPlaceholder(url, view.imageKeyPrefix,
					view.imageWidth, view.imageHeight, view.imageCacheDir, imageView);
		// The same view object comes back for a page each time; adding one that still has a parent
		// would throw.
		if (imageView.getParent() == null)
			container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
