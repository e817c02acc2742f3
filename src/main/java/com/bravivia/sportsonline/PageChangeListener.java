/*
 * Keeps the preview counter and the selection checkbox in step with the photo now shown from
 * activity.photos.
 */
package com.bravivia.sportsonline;

import android.support.v4.view.ViewPager;

/**
 * 预览页面翻页：更新“当前/总数”，并让checkbox对应当前照片（先设tag，再设选中状态）。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LocalAlbumDetailActivity activity;

	PageChangeListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so the first of 12 photos reads 1/12.
		activity.photoCountView.setText((position + 1) + "/" + activity.photos.size());
		activity.selectCheckBox.setTag(activity.photos.get(position));
		// setChecked notifies any checked-change listener at once when the state changes, so the
		// tag must already name the new photo.
		activity.selectCheckBox.setChecked(activity.selected.contains(activity.photos.get(position)));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
