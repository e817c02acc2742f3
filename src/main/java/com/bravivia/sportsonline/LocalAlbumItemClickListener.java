/*
 * Opens LocalAlbumDetailActivity for the tapped folder. The folder name is the adapter item at
 * that position, which must be a String. The activity's pictureCount and pictureMax are passed as
 * the Picture_Count and Picture_Max extras.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击本地相册文件夹：打开该文件夹的照片列表，带上已有照片张数和最多张数。
 */
class LocalAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final LocalAlbumActivity activity;

	LocalAlbumItemClickListener(LocalAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, LocalAlbumDetailActivity.class);
		intent.putExtra("local_folder_name", (String) parent.getItemAtPosition(position));
		intent.putExtra("Picture_Count", activity.pictureCount);
		intent.putExtra("Picture_Max", activity.pictureMax);
		activity.startActivity(intent);
	}
}
