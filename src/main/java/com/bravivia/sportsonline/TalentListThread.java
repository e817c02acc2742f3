/*
 * Fetches one page of the talent feed on a background thread and hands it to
 * activity.refreshHandler. It posts the account id and a cursor, which is 0 on a refresh and
 * otherwise activity.page; this thread advances page to the talent_id of the last entry received.
 * Each entry becomes a map of strings under the keys the grid adapter reads, with talent_id kept
 * as type_id. Replies use what 1 with an error string or what 2 with the list, matching
 * CircleListHandler.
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

class TalentListThread extends Thread {
	final RecommendCircleListActivity activity;
	
	TalentListThread(RecommendCircleListActivity activity){
		this.activity=activity;
	}
	
	/**
	 * 返回出错消息
	 * 
	 * @param errorMsg
	 */
	private void sendErrorMessage(String errorMsg) {
		// The message is bound to the handler and queued on its thread, so the list and views are
		// changed only there and never on this worker thread.
		Message msgObj = Message.obtain(this.activity.refreshHandler, 1);
		msgObj.obj = errorMsg;
		msgObj.sendToTarget();
	}

	/**
	 * 返回动态列表数据
	 * 
	 * @param distanceList
	 */
	private void sendListMessage(ArrayList distanceList) {
		Message msgObj = Message.obtain(this.activity.refreshHandler, 2);
		msgObj.obj = distanceList;
		msgObj.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(this.activity.userInfo.getAccountId()));
		if (this.activity.loading) {
			params.put("last_talent_id", String.valueOf(0));
		} else {
			params.put("last_talent_id", String.valueOf(this.activity.page));
		}

		String url = "http://www.sportsapi.example/SportsOnline/Main/GetDynamicTalentList.php";
		// Blocking call; a null or empty reply is reported as a network error.
		String response = HttpUtils.postForm(params, "utf-8", url);
		if (response == null || response.isEmpty()) {
			this.sendErrorMessage(activity.getString(R.string.str_http_err));
		} else {
			try {
				JSONObject jsonObj = new JSONObject(response);
				ArrayList resultList = new ArrayList();

				JSONArray listArr = jsonObj.getJSONArray("dynamic_list");
				for (int i = 0; i < listArr.length(); i++) {
					JSONObject obj = (JSONObject) listArr.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type_id", obj.getString("talent_id"));
					map.put("dynamic_id", obj.getString("dynamic_id"));
					map.put("account_id", obj.getString("account_id"));
					map.put("nick_name", obj.getString("nick_name"));
					map.put("head_url", obj.getString("head_url"));
					map.put("sex", obj.getString("sex"));
					map.put("published_address", obj.getString("published_address"));
					map.put("dynamic_picture_url", obj.getString("dynamic_picture_url"));
					map.put("like_count", obj.getString("like_count"));
					map.put("comment_count", obj.getString("comment_count"));
					resultList.add(map);
					// page moves only on the last entry, so an empty list keeps the old cursor; a
					// talent_id that is not an integer makes getInt throw and the page is dropped.
					if (i == listArr.length() - 1)
						this.activity.page = obj.getInt("talent_id");
				}
				this.sendListMessage(resultList);
			} catch (JSONException e) {
				// Any missing key or malformed field discards the whole page and sends a data
				// error instead of a partial list.
				e.printStackTrace();
				this.sendErrorMessage(activity.getString(R.string.str_http_data_err));
			}
		}
	}
}
