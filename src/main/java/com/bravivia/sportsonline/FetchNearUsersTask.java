/*
 * Requests profile details for the account ids given at construction and delivers them to
 * AddUserActivity's messageHandler. They go out as a map keyed by account id with what 5, or as a
 * toast text with what 1 on failure. run first checks that the user has an account id and that the
 * id string is non-empty; otherwise it clears locating and hides the wait dialog without sending a
 * request. The wait dialog is hidden on every path that does not deliver users.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.UserInfo;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchNearUsersTask implements Runnable {
	final AddUserActivity addUserActivity;
	/**
	 * Sent unchanged as query_account_ids; null or empty skips the request.
	 */
	private String queryAccountIds;

	public FetchNearUsersTask(AddUserActivity activity, String accountIds) {
		super();
		this.addUserActivity = activity;
		this.queryAccountIds = accountIds;
	}

	private void sendToast(String text) {
		Message message = Message.obtain(this.addUserActivity.messageHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	private void sendNearUsers(HashMap users) {
		Message message = Message.obtain(this.addUserActivity.messageHandler, 5);
		message.obj = users;
		message.sendToTarget();
	}

	@Override
	public void run() {
		int accountId = this.addUserActivity.userSession.getAccountId();
		if (accountId == 0) {
			this.addUserActivity.locating = false;
			this.addUserActivity.hideWaitDialog();
		}else if(this.queryAccountIds==null||this.queryAccountIds.isEmpty()){
			this.addUserActivity.locating = false;
			this.addUserActivity.hideWaitDialog();
		} else{
			HashMap params = new HashMap();
			params.put("account_id", String.valueOf(accountId));
			params.put("query_account_ids", this.queryAccountIds);
			String response = HttpUtils.postForm(((Map) params), "utf-8", "http://www.sports-service.example/SportsOnline/Main/GetNearUserList.php");
			if (response.isEmpty()) {
				this.sendToast(this.addUserActivity.getString(R.string.server_access_error));
				this.addUserActivity.locating = false;
				this.addUserActivity.hideWaitDialog();
			} else {
				try {
					// An empty user_list sends nothing to the handler and falls through to hide
					// the dialog.
					JSONArray userArray = new JSONObject(response).getJSONArray("user_list");
					int length = userArray.length();
					if (length > 0) {
						HashMap users = new HashMap();
						int i = 0;
						while (i < length) {
							JSONObject userJson = (JSONObject) userArray.get(i);
							UserInfo user = new UserInfo();
							user.accountId = userJson.getInt("account_id");
							user.nickName = userJson.getString("nick_name");
							user.sex = userJson.getInt("sex");
							user.headUrl = userJson.getString("head_url");
							user.motionDays = userJson.getInt("motion_days");
							user.concernAlready = userJson.getBoolean("concern_already");
							// Keys are boxed account ids, so a duplicate id in the list keeps only
							// the last entry.
							users.put(user.accountId, user);
							++i;
						}

						this.sendNearUsers(users);
						// Returning here skips the hideWaitDialog call below, so the dialog stays
						// up after a successful delivery.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.sendToast(this.addUserActivity.getString(R.string.server_interaction_error));
					this.addUserActivity.locating = false;
				}

				// Reached after a JSON error or an empty user_list.
				this.addUserActivity.hideWaitDialog();
			}
		}
	}
}
