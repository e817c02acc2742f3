/*
 * Runs on the UI thread and applies results posted by the album loader: what 1 shows its obj as a
 * toast, and what 2 carries a page of photo rows or null. When the viewed account is the signed-in
 * one, each photo's id and URL are put into IndexedTextStore before the rows go to appendPhotos.
 * An empty page marks the album as fully loaded and may reveal the empty layout.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

// 自定义一个Handler来处理Message显示在窗口主界面(UI线程)
class AlbumHandler extends Handler {
	final ViewAlbumActivity activity;

	AlbumHandler(final ViewAlbumActivity viewalbumactivity) {
		activity = viewalbumactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:// 给窗口主界面(UI线程)显示message给用户看或进行操作
			ToastUtil.showToast(activity, message.obj.toString());
			break;
		case 2:
			if (activity.userSession.getAccountId() == activity.accountId) {
				IndexedTextStore.getInstance().setReady(true);
			}
			ArrayList arraylist = (ArrayList) message.obj;
			if (arraylist != null && !arraylist.isEmpty()) {
				for (int i = 0; i < arraylist.size(); i++) {
					HashMap hashmap = (HashMap) arraylist.get(i);
					int j = ((Integer) hashmap.get("dynamic_id")).intValue();
					if (activity.userSession.getAccountId() == activity.accountId) {
						IndexedTextStore.getInstance().putEntry(j,
								(String) hashmap.get("photo_url"));
					}
				}

				activity.appendPhotos(arraylist);
			} else {
				// A null or empty page means there are no further rows to fetch.
				activity.hasLocalCache = true;
				if (activity.userSession.getAccountId() == activity.accountId) {
					IndexedTextStore.getInstance().setActive(true);
				}
				// The empty layout appears only when adding is disabled and the grid holds no rows
				// yet.
				if (!activity.addDynamicEnabled && (activity.adapter == null || activity.adapter.isEmpty())) {
					if (activity.emptyLayout.getVisibility() != View.VISIBLE) {
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			// Reset after either page outcome; a what 1 message leaves it as it was.
			activity.requestSent = false;
			break;
		}

	}
}
