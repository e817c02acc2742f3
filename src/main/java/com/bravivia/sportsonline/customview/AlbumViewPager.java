/*
 * A ViewPager for photo previews whose gesture interception can be switched off with lockTouch and
 * switched back on with unlockTouch. It also holds a single-tap listener, an image loading
 * listener and Universal Image Loader options. Those options cache in memory only and decode
 * RGB_565 bitmaps at 2 bytes per pixel.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 相册预览的显示类。
 * 
 */
public class AlbumViewPager extends ViewPager implements TouchLockable {
	// Touch lock.
	private boolean touchLocked = false;

	// Image single tap listener.
	SingleTapListener singleTapListener;

	// Image loading listener.
	ImageLoadingListener imageLoadListener = new AlbumImageLoadListener(this);

	// Display options.
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lock the touch actions.
	 */
	@Override
	public void lockTouch() {
		this.touchLocked = true;
	}

	/**
	 * Unlock the touch actions.
	 */
	@Override
	public void unlockTouch() {
		this.touchLocked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While locked the pager never intercepts, so touch events go on to its child views
		// instead of starting a page swipe.
		if (this.touchLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	
	public void setOnSingleTapListener(SingleTapListener listener) {
		// Replaces any earlier listener, since only one is kept.
		this.singleTapListener = listener;
	}


}
