/*
 * Sends the team leader transfer request and reports back through
 * FamousTeamChangeLeaderActivity.sendMessage: 1 with the server text on success, 2 with an error
 * text otherwise.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让部队权限线程类
 */
class FamousTeamTransferLeaderTask implements Runnable {
	
	final FamousTeamChangeLeaderActivity activity;
	
	int targetAccountId;//目标账户编号
	
	public FamousTeamTransferLeaderTask(FamousTeamChangeLeaderActivity activity, int targetAccountId) {
		
		this.activity = activity; 
		this.targetAccountId = targetAccountId;
	}

	@Override
	public void run() {
		// 组建POST参数
		HashMap<String, String> params = new HashMap<String, String>();
		// The current account and group come from the activity; the new leader is the id given to
		// the constructor.
		params.put("account_id", String.valueOf(activity.dataManager.getAccountId()));
		params.put("group_id", String.valueOf(activity.userTeam.getGroupId()));
		params.put("dst_account_id", String.valueOf(targetAccountId));
		// 发送POST请求
		String serverUrl = "http://www.server.example/SportsOnline/Main/TransferCelebrityGroupLeader.php";
		String charset = "utf-8";
		String responseText = HttpUtils.postForm(params, charset, serverUrl);
		// 处理服务器响应结果
		if (responseText == null || responseText.length() == 0) {
			// A null or empty reply is reported as the connection error.
			activity.sendMessage(2, activity.getString(R.string.conn_error));
		} else {
			try {
				JSONObject jsonObj = new JSONObject(responseText);
				int status = jsonObj.getInt("status");
				if (status == 0) {
					activity.sendMessage(1, jsonObj.getString("msg"));
				} else {
					// Falls back to conn_error when the reply has no "msg".
					activity.sendMessage(2, jsonObj.optString("msg", activity.getString(R.string.conn_error)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
