/*
 * Loads a page of the circle talent ranking on its own thread and posts it to
 * TalentActivity.messageHandler. The request carries the account id, circleId and
 * cur_talent_count: the current rankingData size for load-more, and 0 otherwise. The reply becomes
 * a list whose first map is the current user's rank and account id, followed by one map per talent
 * with every field as a string. The list is sent as message 2, while an empty reply or a parse
 * failure sends a toast as message 1.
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

class TalentListLoadTask extends Thread {
	final TalentActivity activity;

	TalentListLoadTask(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Map<String, String> data = new HashMap<String, String>();
		final int accountId = this.activity.userManager.getAccountId();
		// When the stored account is empty, no fields are added and the form is posted empty.
		if (!this.activity.userManager.getAccount().equals("")) {
			data.put("account_id", String.valueOf(accountId));
			data.put("circle_id",
					String.valueOf(this.activity.circleId));
			// loadingFlag is checked first, so a reload always restarts from zero; with only
			// refreshingFlag set and 21 rows loaded, "21" is sent.
			if (this.activity.loadingFlag) {
				data.put("cur_talent_count", "0");
			} else if (this.activity.refreshingFlag) {
				data.put("cur_talent_count", String
						.valueOf(this.activity.rankingData.size()));
			} else {
				data.put("cur_talent_count", "0");
			}
		}
		final String url = "http://www.app-server.example/SportsOnline/Main/GetCircleTalentList.php";
		final String resp = HttpUtils.postForm(data, "utf-8", url);
		if (resp != null && !resp.isEmpty()) {
			try {
				final JSONObject jUserRanking = new JSONObject(resp);
				final ArrayList<HashMap<String, String>> rankingData = new ArrayList<HashMap<String, String>>();
				rankingData.clear();

				// 添加当前用户信息
				final HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("ranking", jUserRanking
						.getString("user_ranking"));
				// The account id is kept as a string so TalentMessageHandler can compare it with
				// String.valueOf(getAccountId()) and drop this row on load-more.
				hashMap.put("account_id", String.valueOf(accountId));
				rankingData.add(hashMap);

				final JSONArray jTalentList = jUserRanking
						.getJSONArray("talent_list");
				int i = 0;
				while (i < jTalentList.length()) {
					final HashMap<String, String> hMap = new HashMap<String, String>();
					final JSONObject talentItem = (JSONObject) jTalentList
							.get(i);
					hMap.put("ranking", talentItem.getString("ranking"));
					hMap.put("account_id", talentItem
							.getString("account_id"));
					hMap.put("nick_name", talentItem
							.getString("nick_name"));
					hMap.put("head_url", talentItem.getString("head_url"));
					hMap.put("contribute_value", talentItem
							.getString("contribute_value"));
					hMap.put("post_count", talentItem
							.getString("post_count"));
					hMap.put("sign_count", talentItem
							.getString("sign_count"));
					hMap.put("essence_post_count", talentItem
							.getString("essence_post_count"));
					hMap.put("recommend_post_count", talentItem
							.getString("recommend_post_count"));
					hMap.put("yesterday_ranking", talentItem
							.getString("yesterday_ranking"));
					hMap.put("follow_status", talentItem
							.getString("follow_status"));
					rankingData.add(hMap);

					i++;
				}

				sendTalentList(rankingData);
			} catch (final JSONException e) {
				e.printStackTrace();
				sendToast(this.activity
						.getString(R.string.data_parsing_exception));
			}
		} else {
			sendToast(this.activity.getString(R.string.network_exception));
		}
	}

	private void sendToast(final String text) {
		final Message m = Message.obtain(this.activity.messageHandler, 1);
		m.obj = text;
		m.sendToTarget();
	}

	private void sendTalentList(
			final ArrayList<HashMap<String, String>> rankingData) {
		final Message m = Message.obtain(
				this.activity.messageHandler, 2);
		m.obj = rankingData;
		m.sendToTarget();
	}
}
