/*
 * Posts the account and group ids to the server to cancel a group join, then reports the outcome
 * to AddUserActivity through its message helpers.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class CancelJoinGroupRunnable implements Runnable {
    final AddUserActivity addUserActivity;
    /**
     * The group sent in the request. The success message carries the group_id read from the
     * response instead.
     */
    private int groupId = 0;

    public CancelJoinGroupRunnable(AddUserActivity addUserActivity2, int id) {
        addUserActivity = addUserActivity2;
        groupId = id;
    }

    public void run() {
        // autoRefresh is turned off before the request and never restored here, even when the
        // response is empty and no message is sent.
        addUserActivity.autoRefresh = false;
        String accountId = String.valueOf(addUserActivity.userSession.getAccountId());
        Map<String, String> args = new HashMap();
        args.put("account_id", accountId);
        args.put("group_id", String.valueOf(groupId));
        String response = HttpUtils.postForm(args, "utf-8", "http://www.sports-api.example/SportsOnline/Main/CancelJoinCelebrityGroup.php");
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("status") == 0) {
                    addUserActivity.sendMessageWithArg(11, json.getString("msg"), json.getInt("group_id"));
                } else {
                    addUserActivity.sendStringMessage(12, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed or incomplete response is reported as message 12, the same code used
                // for a non-zero status.
                addUserActivity.sendStringMessage(12, addUserActivity.getString(R.string.json_error));
            }
        }
    }
}
