/*
 * Keeps activity.selected and the two finish labels in step with the preview checkbox, with the
 * photo taken from the checkbox's tag. showSelectedCount is static and takes the activity, so it
 * can be called without a listener instance.
 */
package com.bravivia.sportsonline;

import android.widget.CompoundButton;

import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 预览页面的checkbox：选中时把当前照片（checkbox的tag）加入已选择列表，不超过最多张数；取消时移除。
 */
class SelectCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LocalAlbumDetailActivity activity;

	SelectCheckChangeListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object photo = buttonView.getTag();
		if (isChecked) {
			if (!activity.selected.contains(photo)) {
				// 已有的照片加上已选择的照片不能超过最多张数
				if (activity.pictureCount + activity.selected.size() >= activity.pictureMax) {
					ToastUtil.showToast(activity, String.format(
							activity.getString(R.string.choose_most_picture_tips), activity.pictureMax));
					// Unchecking re-enters this listener with isChecked false; remove is a no-op
					// because the photo was never added, and the count is refreshed.
					buttonView.setChecked(false);
					return;
				}
				activity.selected.add(photo);
			}
		} else {
			activity.selected.remove(photo);
		}
		showSelectedCount(activity);
	}

	/** 完成按钮上显示“完成(已选/最多)”，没有选择时只显示“完成” */
	static void showSelectedCount(LocalAlbumDetailActivity activity) {
		// Example: with 2 existing pictures, 1 selected and a maximum of 9, the label is formatted
		// with 3 and 9.
		String text = activity.selected.isEmpty() ? activity.getString(R.string.album_activity_finish)
				: String.format(activity.getString(R.string.album_activity_finish2),
						activity.pictureCount + activity.selected.size(), activity.pictureMax);
		activity.finishView.setText(text);
		activity.headerFinishView.setText(text);
	}
}
