/*
 * Handles taps on album grid cells. The "dynamic_id" 0 tile opens the login screen for a guest
 * (account id 0) or the writing screen for a signed-in user. Any other id opens the photo detail
 * screen with that id passed as a string extra. The writing and detail screens are started for a
 * result with request codes 0x3ec and 0x3ed.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

// 相册列表子项点击监听事件
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final ViewAlbumActivity activity;

	AlbumItemClickListener(final ViewAlbumActivity viewalbumactivity) {
		activity = viewalbumactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Object obj = activity.adapter.getItem(i);
		// getItem returns null only when the adapter's list is null, and then the tap is ignored.
		if (obj != null) {
			HashMap hashmap = (HashMap) obj;
			int j = ((Integer) hashmap.get("dynamic_id"))
					.intValue();
			Object obj1;
			if (j == 0) {
				if (activity.userSession.getAccountId() == 0) {
					obj1 = new Intent(activity.getBaseContext(), LoginActivity.class);
					activity.startActivity(((Intent) (obj1)));
					return;
				}
				obj1 = new Intent(activity.getBaseContext(), WriteActivity.class);
				activity.startActivityForResult(
						((Intent) (obj1)), 0x3ec);
			} else {
				obj1 = new Intent(
						activity.getBaseContext(), CirclePhotoDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dynamic_id",
						String.valueOf(j));
				((Intent) (obj1)).putExtras(bundle);
				activity.startActivityForResult(
						((Intent) (obj1)), 0x3ed);
				return;
			}
		}
	}
}
