/*
 * Universal Image Loader callback for album pages with all four hooks empty, so the start,
 * failure, completion or cancellation of a load triggers nothing here, and a failed load leaves
 * the page as the display call left it.
 */
package com.bravivia.sportsonline.customview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 相册预览图片的加载回调。图片由显示器直接设置到MatrixImageView，这里不需要再处理。
 */
class AlbumImageLoadListener implements ImageLoadingListener {
	final AlbumViewPager pager;

	AlbumImageLoadListener(AlbumViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
