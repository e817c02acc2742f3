/*
 * Pager adapter for the image viewer that builds one image view per entry of the activity's
 * parallel url and type lists. Each page loads its picture through ImageLoader, from the network
 * for type "internet" or from a file path for type "local".
 */
package com.bravivia.sportsonline;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {

	final ShowImageActivity activity;

	ImagePagerAdapter(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Shows no pages unless both lists are non-empty and of equal length, so a length mismatch
		// gives zero pages instead of an index error.
		if (activity.urls.size() > 0 && activity.types.size() == activity.urls.size())
			return activity.urls.size();
		else
			return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageViewEx imageView = new ImageViewEx(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (activity.urls.size() > 0 && activity.types.size() == activity.urls.size()) {
			// Any other type string still adds a page, but its view stays empty.
			if (activity.types.get(position).equals("internet")) {
				ImageLoader.getInstance().displayWithPlaceholder(
						activity.urls.get(position), ImageLoader.tempLevel2Dir, 800, 800, "10", imageView);
			} else if (activity.types.get(position).equals("local")) {
				String imagePath = activity.urls.get(position);
				// Splits at the last slash: "/sdcard/pics/a.jpg" gives dir "/sdcard/pics/" and
				// name "a.jpg". A path with no slash (-1) or only a leading one (0) loads nothing.
				int index = imagePath.lastIndexOf("/");
				if (index > 0 && index < imagePath.length()) {
					String name = imagePath.substring(index + 1);
					String dir = imagePath.substring(0, index + 1);
					ImageLoader.getInstance().displayCachedImage(name, dir, 800,
							800, "10", imageView);
				}
			}
		}			
		// destroyItem removes each added view from the container again.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
