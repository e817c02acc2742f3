/*
 * Asks the server, on a worker thread, to cancel the current account's join to one group, and
 * posts the outcome to FamousTeamActivity. Status 0 sends message 9 with the server's msg and the
 * group_id returned in the reply. Any other status sends message 10 with msg. A missing or empty
 * reply also sends 10, with the connection-error string.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelJoinGroupTask implements Runnable {
    final FamousTeamActivity activity;
    /**
     * Fixed at construction, so each task instance handles exactly one group.
     */
    private int groupId = 0;

    public CancelJoinGroupTask(FamousTeamActivity activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override // java.lang.Runnable
    public void run() {
        String accountId = String.valueOf(this.activity.dataManager.getAccountId());
        Map<String, String> args = new HashMap<>();
        args.put("account_id", accountId);
        args.put("group_id", String.valueOf(this.groupId));
        String webMsg2 = HttpUtils.postForm(args, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/CancelJoinCelebrityGroup.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendMessage(10, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(webMsg2);
            // A reply lacking status, msg or group_id throws a JSONException, which is only
            // printed, so no message reaches the activity.
            int status = dataObj.getInt("status");
            if (status == 0) {
                this.activity.sendMessage(9, dataObj.getString("msg"), dataObj.getInt("group_id"));
            } else {
                this.activity.sendMessage(10, dataObj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
