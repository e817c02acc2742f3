/*
 * Runnable that fetches a monthly rank list for RankTypeActivity and posts it to activity.loader.
 * Before posting, it stores the current user's rank and distance in the activity's rideCount and
 * rideValue, so they are already set when the handler runs. Each row becomes a map with integer
 * rank and account_id and string nick_name, head_url and motion_data, the keys RankListAdapter
 * reads. Messages use what 1 for errors and what 4 for the list.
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

class MonthRankThread implements Runnable {
	final RankTypeActivity activity;

	MonthRankThread(RankTypeActivity activity) {
		this.activity = activity;
	}

	private void sendErrorMessage(String errMsg) {
		Message msgObj = Message.obtain(activity.loader, 1);
		msgObj.obj = errMsg;
		msgObj.sendToTarget();
	}

	private void sendMonthRankList(ArrayList result) {
		Message msgObj = Message.obtain(activity.loader, 4);
		msgObj.obj = result;
		msgObj.sendToTarget();
	}

	@Override
	public void run() {
		// Nothing is requested or posted while userRank is 0; the same value is sent as
		// account_id.
		if (activity.userRank != 0) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("account_id", String.valueOf(activity.userRank));
			String url = "http://www.sportsapi.example/SportsOnline/Main/GetMotionWalkMonthRankData.php";
			final String response = HttpUtils.postForm(params, "utf-8", url);
			// An empty reply is reported as a network error.
			if (response.isEmpty()) {// 请求失败
				this.sendErrorMessage(activity.getString(R.string.str_http_err));
			} else {
				try {
					JSONObject jsonObj = new JSONObject(response);
					int rank = jsonObj.getInt("cur_user_rank");
					activity.rideCount = rank;
					// The distance arrives as a string and must parse as a float; a malformed
					// value throws NumberFormatException, which is not a JSONException.
					activity.rideValue = Float.parseFloat(jsonObj.getString("cur_user_motion_distance"));

					JSONArray listArr = jsonObj.getJSONArray("rank_list");
					int len = listArr.length();
					// An empty rank_list posts null instead of an empty list, and RankListAdapter
					// treats a null list as zero rows.
					if (len > 0) {
						ArrayList resultList = new ArrayList();
						for (int i = 0; i < len; i++) {
							JSONObject obj = (JSONObject) listArr.get(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("rank", obj.getInt("rank"));
							map.put("account_id", obj.getInt("account_id"));
							map.put("nick_name", obj.getString("nick_name"));
							map.put("head_url", obj.getString("head_url"));
							map.put("motion_data", obj.getString("motion_distance"));
							resultList.add(map);
						}
						this.sendMonthRankList(resultList);
					} else {
						this.sendMonthRankList(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.sendErrorMessage(activity.getString(R.string.str_http_data_err));
				}
			}
		}
	}
}
