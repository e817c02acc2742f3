/*
 * Posts the follow request and reports each step to the handler.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注一个用户; 结果发给 handler: 1 提示文字, 3 关注成功(arg1 被关注的用户, arg2 关注数)
 */
class FollowFriendTask implements Runnable {
	private final Context context;
	private final Handler handler;
	private final int accountId;
	private final int friendId;

	FollowFriendTask(Context context, Handler handler, int accountId, int friendId) {
		this.context = context;
		this.handler = handler;
		this.accountId = accountId;
		this.friendId = friendId;
	}

	private void sendMessage(String info) {
		// Message.obtain sets the target, so sendToTarget delivers what 1 to the given handler.
		Message m = Message.obtain(handler, 1);
		m.obj = info;
		m.sendToTarget();
	}

	public void run() {
		// An account or friend id of 0 returns without any request or message.
		if (accountId == 0 || friendId == 0)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("src_account_id", String.valueOf(accountId));
		params.put("dst_account_id", String.valueOf(friendId));
		String str = HttpUtils.postForm(params, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/FollowUser.php");
		if (str == null || str.isEmpty()) {
			sendMessage(context.getString(R.string.check_net));
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(str);
			// The server text is sent whatever the status, so failures and successes both show it.
			// A success then also sends message 3.
			sendMessage(jsonObject.getString("msg"));
			// The status is compared as the string "0".
			if (jsonObject.getString("status").equals("0")) {
				Message m = Message.obtain(handler, 3);
				m.arg1 = jsonObject.getInt("dst_account_id");
				m.arg2 = jsonObject.getInt("follow_count");
				m.sendToTarget();
			}
		} catch (JSONException e) {
			// A parse failure sends json_error; if "msg" was already sent, the handler receives
			// two texts.
			e.printStackTrace();
			sendMessage(context.getString(R.string.json_error));
		}
	}
}
