/*
 * Fetches recommended sparring partners for the service screen's cityId off the UI thread and
 * turns the JSON reply into a list of maps sent to uiHandler as message 3. An empty reply or a
 * parse failure becomes a toast sent as message 1. An empty "sparring_list" sends message 3 with a
 * null list instead of an empty one. Numeric city and teaching-project ids are turned into names
 * through the activity's cityNames and typesTwo maps.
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

class RecommendSparringTask implements Runnable {
	final TabServiceActivity activity;

	RecommendSparringTask(final TabServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Map<String, String> data = new HashMap<String, String>();
		// The city id is the only request field and is sent under the "province" key.
		data.put("province", String.valueOf(this.activity.cityId));
		final String url = "http://www.app-server.example/SportsOnline/Main/RecommendSparring.php";
		final String resp = HttpUtils.postForm(data, "utf-8", url);
		if (resp.isEmpty()) {
			sendToast(this.activity.getString(R.string.network_exception));
			return;
		}

		try {
			final JSONArray jRecommendSparringArr = (new JSONObject(resp))
					.getJSONArray("sparring_list");
			final int l = jRecommendSparringArr.length();
			if (l > 0) {
				final ArrayList<HashMap<String, Object>> recommendSparrings = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < l; i++) {
					final JSONObject jSparring = (JSONObject) jRecommendSparringArr
							.get(i);
					final HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("account_id", jSparring.getInt("sparring_id"));
					final int cityId = jSparring.getInt("city_id");
					// An id missing from cityNames leaves "city_name" out of the item entirely, so
					// readers of the map must allow for an absent key; teach_project below works
					// the same way.
					if (activity.cityNames.containsKey(cityId)) {
						item.put("city_name", activity.cityNames.get(cityId));
					}
					item.put("head_url", jSparring.getString("head_pic_url"));
					item.put("nick_name", jSparring.getString("sparring_name"));
					item.put("sex", jSparring.getInt("sparring_sex"));
					final int projectId = jSparring.getInt("teach_project");
					if (activity.typesTwo.containsKey(projectId)) {
						item.put("teach_project",
								activity.typesTwo.get(projectId));
					}
					item.put("teach_age", jSparring.getInt("teach_age"));
					// "field_cost" is read only when enter_venue_status is 1; otherwise the key is
					// absent.
					if (jSparring.getInt("enter_venue_status") == 1) {
						item.put("field_cost",
								jSparring.getInt("field_cost_status"));
					}
					// Scores and prices arrive as doubles and are stored as Float, e.g. 4.5
					// becomes 4.5f.
					item.put("evaluate_score", Double.valueOf(
							jSparring.getDouble("evaluate_score")).floatValue());
					item.put("price",
							Double.valueOf(jSparring.getDouble("price"))
									.floatValue());
					recommendSparrings.add(item);
				}
				sendSparringList(recommendSparrings);
			} else {
				// 推荐陪练没有数据
				sendSparringList(null);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			sendToast(this.activity.getString(R.string.data_parsing_exception));
		}
	}

	private void sendToast(final String text) {
		final Message m = Message.obtain(this.activity.uiHandler, 1);
		m.obj = text;
		m.sendToTarget();
	}

	private void sendSparringList(
			final ArrayList<HashMap<String, Object>> sparringList) {
		final Message m = Message.obtain(this.activity.uiHandler, 3);
		m.obj = sparringList;
		m.sendToTarget();
	}
}
