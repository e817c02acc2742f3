/*
 * Universal Image Loader callback that overrides only the failure case and puts the failed-load
 * drawable into the target view. Other loading events keep SimpleImageLoadingListener's empty
 * behaviour.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 本地照片加载失败时显示失败图片。
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	final LocalAlbumDetailActivity activity;

	ImageLoadListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// This check guards the cast, since the loader passes a plain View; a view that is not an
		// ImageView is left unchanged.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.default_image_load_failed);
		}
	}
}
