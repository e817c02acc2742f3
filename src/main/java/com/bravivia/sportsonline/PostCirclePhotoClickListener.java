/*
 * Each photo thumbnail in PostCircleActivity gets its own instance that holds that photo's index.
 * On a tap it rebuilds a path list and a type list from the activity's photoList, whose entries
 * are maps with "path" and "type" keys. It then hands both lists to ShowImageActivity along with
 * the tapped index. The result comes back to the activity under request code 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the full-screen viewer on the tapped photo, passing every photo so the user can page
 * through and edit them.
 */
class PostCirclePhotoClickListener implements View.OnClickListener {
	
	final PostCircleActivity activity;
	/**
	 * Index into photoList, fixed when the listener is created. It becomes the viewer's starting
	 * page.
	 */
	private final int position;
	
	PostCirclePhotoClickListener(PostCircleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ShowImageActivity.class);
		Bundle bundle = new Bundle();
		ArrayList<String> listAlbumFiles = new ArrayList<String>();
		// Paths and types are built as parallel lists. Index i in each refers to the same
		// photoList entry, and the viewer depends on that.
		for (int i = 0; i < activity.photoList.size(); i++) {
			listAlbumFiles.add(activity.photoList.get(i).get("path"));
		}
		ArrayList<String> listAlbumTypes = new ArrayList<String>();
		for (int i = 0; i < activity.photoList.size(); i++) {
			listAlbumTypes.add(activity.photoList.get(i).get("type"));
		}
		bundle.putStringArrayList(ShowImageActivity.EXTRA_URLS, listAlbumFiles);
		bundle.putInt(ShowImageActivity.EXTRA_INDEX, position);
		// The maximum count is simply the current number of photos, so it always equals the length
		// of both lists.
		bundle.putInt(ShowImageActivity.EXTRA_MAX_COUNT, activity.photoList.size());
		bundle.putStringArrayList(ShowImageActivity.EXTRA_TYPE, listAlbumTypes);
		// Deleting is enabled here, unlike showNetImages in the post detail screen, which passes
		// false and expects no result.
		bundle.putBoolean(ShowImageActivity.EXTRA_DELETE, true);
		intent.putExtras(bundle);
		// Request code 2. Because the viewer is editable, the result may change photoList.
		activity.startActivityForResult(intent, 2);
	}
}
