/*
 * Fetches one page of album photos on a background thread and hands the outcome to the activity's
 * photoStore handler. It posts the account id, the last loaded photo id and a remainder taken from
 * the grid count, then parses the JSON reply into HashMap rows with "dynamic_id" and "photo_url".
 * A page with rows is sent as what 2, an empty album_list as what 2 with null, and network or
 * parse failures as what 1 toast text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLoadTask implements Runnable {
	final ViewAlbumActivity activity;

	AlbumLoadTask(ViewAlbumActivity viewalbumactivity) {
		activity = viewalbumactivity;
	}

	// 发送Message消息给窗口主界面(UI线程)显示使用
	private void postMessage(String s) {
		Message message = Message.obtain(activity.photoStore, 1);
		message.obj = s;
		message.sendToTarget();
	}

	private void postList(ArrayList arraylist) {
		Message message = Message.obtain(activity.photoStore, 2);
		message.obj = arraylist;
		message.sendToTarget();
	}

	public void run() {
		Map obj = new HashMap();
		obj.put("account_id", String.valueOf(activity.accountId));
		obj.put("last_dynamic_id", String.valueOf(activity.lastDynamicId));
		// The remainder of the item count divided by 3, so for example 7 items sends 7 % 3 = 1.
		obj.put("last_row_picture_count",
				String.valueOf(activity.adapter.getCount() % 3));
		String s = HttpUtils.postForm(obj, "utf-8",
				"http://www.server.example/SportsOnline/Main/GetDynamicAlbumList.php");
		if (s.isEmpty()) {
			postMessage(activity.getString(R.string.network_error));
			return;
		}
		try {
			JSONObject jsonobject = new JSONObject(s);
			// A reply naming a different account posts nothing.
			if (jsonobject.getInt("account_id") == activity.accountId) {
				JSONArray jsonarray = jsonobject.getJSONArray("album_list");// 取相册列表内容
				int i = jsonarray.length();
				if (i > 0) {
					ArrayList arraylist = new ArrayList();
					for (int j = 0; j < i; j++) {
						JSONObject camera = (JSONObject) jsonarray.get(j);
						HashMap ensorevent = new HashMap();
						ensorevent.put("dynamic_id",
								Integer.valueOf(camera.getInt("dynamic_id")));
						// The server's "picture_url" field is stored under "photo_url", the key
						// the adapter and handler read.
						ensorevent.put("photo_url",
								camera.getString("picture_url"));
						arraylist.add(ensorevent);
					}
					postList(arraylist);
					return;
				} else {
					postList(null);
					return;
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			postMessage(activity.getString(R.string.data_parse_error));
			return;
		}
	}
}
