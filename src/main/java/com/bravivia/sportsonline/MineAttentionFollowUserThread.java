/*
 * Background thread that posts a follow request for activity.keyword and reports through the
 * activity's helper handler: what 3 carries the new follow count, and what 1 carries a text
 * message. A result counts as success only with status "0" and an echoed dst_account_id equal to
 * keyword.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class MineAttentionFollowUserThread extends Thread {
	final MineAttentionActivity activity;
	
	MineAttentionFollowUserThread(MineAttentionActivity activity) {
		this.activity = activity;
	}
	
	private void postFollowCount(int followCount) {
		Message msg = Message.obtain(activity.helper, 3);
		msg.obj = followCount;
		msg.sendToTarget();
	}
	
	private void postMessage(String s) {
		Message msg = Message.obtain(activity.helper, 1);
		msg.obj = s;
		msg.sendToTarget();
	}

	public void run() {
		Map<String,String> params = new HashMap<String,String>();
		int srcAccountId = activity.attentionHelper.getAccountId();
		// Both parameters are added only when the stored account is non-empty; otherwise the form
		// is posted with no fields.
		if(!activity.attentionHelper.getAccount().equals("")) {
			params.put("src_account_id", String.valueOf(srcAccountId));
			params.put("dst_account_id", activity.keyword);
		}
		String resultjson = HttpUtils.postForm(params, "utf-8", "http://www.sports-server.example/SportsOnline/Main/FollowUser.php");
		if(null != resultjson && !resultjson.isEmpty()) {
			try {
				JSONObject json = new JSONObject(resultjson);
				if(json.getString("status").equals("0")){
					// A success whose echoed account differs from keyword posts nothing, so the
					// page sees neither a count nor a message.
					if(json.getString("dst_account_id").equals(activity.keyword)){
						postFollowCount(json.getInt("follow_count"));
						postMessage(json.getString("msg"));
					}
				}
				else{
					postMessage(json.getString("msg"));
				}
			}catch (JSONException e) {
				e.printStackTrace();
				postMessage(activity.getString(R.string.msg_parse_fail));
			}
			// reloadNeeded is set to false after every outcome, including a parse failure or an
			// empty response.
			activity.reloadNeeded = false;
		}else{
			postMessage(activity.getString(R.string.msg_no_result));
			activity.reloadNeeded = false;
		}
	}
}
