/*
 * Makes one page per entry in activity.imageUrls: each page is a new ImageViewEx filled by
 * ImageLoader with a placeholder, the temp directory, a 720 by 480 size and tag "12". The view
 * added to the container is also returned as the page key, and destroyItem removes the same
 * object.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

/**
 * Pages through activity.imageUrls; the page count follows that array's length.
 */
class TrainingInfoImagePagerAdapter extends PagerAdapter {

	final TrainingInfoActivity activity;

	TrainingInfoImagePagerAdapter(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public int getCount() {

		// An empty array gives no pages, and a null array throws here.
		return activity.imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageViewEx imageView = new ImageViewEx(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// FIT_XY stretches the image to fill the page and can distort its aspect ratio.
		ImageLoader.getInstance().displayWithPlaceholder(activity.imageUrls[position],
				ImageLoader.tempDir, 720, 480, "12", imageView);
		// The view must be added to the container here, because the pager does not add the
		// returned object itself.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	/**
	 * Holds because instantiateItem returns the view it added as the key.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

}
