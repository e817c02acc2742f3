/*
 * Fetches one page of the accounts this user follows on a worker thread, posting the rows to the
 * activity's handler as message 2 or an error text as message 1. It shares the selectedIndex
 * cursor with the fans fetch: the value goes out as last_follow_id and comes back as the last
 * row's follow_id. loadingFollow is cleared on every path.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class FetchFollowListThread extends Thread {
	final MineAttentionActivity activity;
	FetchFollowListThread(MineAttentionActivity activity) {
		this.activity = activity;
	}
	private void postMessage(String s) {
		Message msg = Message.obtain(activity.helper, 1);
		msg.obj = s;
		msg.sendToTarget();
	}
	private void postFollowList(ArrayList l) {
		Message msg = Message.obtain(activity.helper, 2);
		msg.obj = l;
		msg.sendToTarget();
	}

	public void run() {
		Map<String,String> params = new HashMap<String,String>();
		int accountId = activity.attentionHelper.getAccountId();
		params.put("last_follow_id", String.valueOf(activity.selectedIndex));
		params.put("account_id", String.valueOf(accountId));
		String resultjson = HttpUtils.postForm(params, "utf-8", "http://www.sports-server.example/SportsOnline/Main/GetUserFollowList.php");
		if(null != resultjson && !resultjson.isEmpty()) {
			try {
				JSONObject json = new JSONObject(resultjson);
				ArrayList l = new ArrayList();
				JSONArray followList = json.getJSONArray("follow_list");
				for(int i=0;i<followList.length();i++){
					JSONObject userObj = (JSONObject) followList.get(i);
					HashMap<String, String> user = new HashMap<String, String>();
					user.put("follow_id", userObj.getString("follow_id"));
					user.put("account_id", userObj.getString("account_id"));
					user.put("nick_name", userObj.getString("nick_name"));
					user.put("head_url", userObj.getString("head_url"));
					user.put("befollow_status", userObj.getString("befollow_status"));
					// Every row here is already followed, so FOLLOW_STATUS is fixed at "1", while
					// befollow_status tells whether that user follows back.
					user.put("FOLLOW_STATUS", String.valueOf(1));
					l.add(user);
					// An empty follow_list posts an empty list and keeps selectedIndex, which lets
					// the handler show the empty view.
					if(i == followList.length()-1)
						activity.selectedIndex = userObj.getInt("follow_id");
				}
				postFollowList(l);
				activity.loadingFollow = false;
			}catch (JSONException e) {
				e.printStackTrace();
				// A parse error posts only a toast text, and no list message is sent.
				postMessage(activity.getString(R.string.msg_parse_fail));
			}
			activity.loadingFollow = false;
		}else{
			postMessage(activity.getString(R.string.msg_no_result));
			activity.loadingFollow = false;
		}
	}
}
