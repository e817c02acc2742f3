package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.c.a.b.d_2;
import com.c.a.b.e_2;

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
	com.c.a.b.f.a imageLoadListener = new AlbumImageLoadListener(this);

	// Display options.
	d_2 displayOptions = new e_2()
			.a(true)
			.b(false)
			.a(Bitmap.Config.RGB_565)
			.a(com.c.a.b.a.e.EXACTLY)
			.a(new com.c.a.b.c.b())
			.a();

	/**
	 * Only the XML-inflation constructor exists, so this pager is created from a layout.
	 */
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
		// While locked, the pager never intercepts, so child views receive the whole gesture and
		// no page swipe starts.
		if (this.touchLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	
	/**
	 * Only one listener is held. A later call replaces the earlier one.
	 */
	public void setOnSingleTapListener(SingleTapListener listener) {
		this.singleTapListener = listener;
	}


}
