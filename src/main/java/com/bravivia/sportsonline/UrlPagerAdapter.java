/*
 * Pager adapter for the picture pager screen. It makes one image view per entry of the activity's
 * pictureUrls array and loads each one from its file path through ImageLoader's cached display.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

class UrlPagerAdapter extends PagerAdapter {

	final ShowViewPagerActivity activity;
	
	UrlPagerAdapter(ShowViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		if (activity.pictureUrls.length > 0) {
			return activity.pictureUrls.length;
		} else {
			return 0;
		}
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageViewEx imageView = new ImageViewEx(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (activity.pictureUrls.length > 0) {				
			String imagePath = activity.pictureUrls[position];
			// Splits at the last slash into a directory with a trailing slash and a file name, as
			// ImagePagerAdapter does. A path with no slash, or with only a leading one, leaves the
			// page empty.
			int index = imagePath.lastIndexOf("/");
			if (index > 0 && index < imagePath.length()) {
				String name = imagePath.substring(index + 1);
				String dir = imagePath.substring(0, index + 1);
				// Requested at 400 by 800, unlike the 800 by 800 that the image viewer asks for.
				ImageLoader.getInstance().displayCachedImage(name, dir, 400,
						800, "11", imageView);
			}								
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
