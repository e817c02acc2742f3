/*
 * Enrolls the current account in the activity shown by FamousTeamActiveDetailActivity, on a worker
 * thread. Any reply that parses is sent as message 0 with its msg, which
 * FamousTeamActiveDetailHandler treats as a successful enrollment. An empty reply sends message 3
 * with the connection-error string.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class FamousTeamActiveEnrollTask implements Runnable {
    final FamousTeamActiveDetailActivity activity;

    FamousTeamActiveEnrollTask(FamousTeamActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(this.activity.teamActiveHelper.getAccountId()));
        params.put("activity_id", String.valueOf(this.activity.activityId));
        String webMsg2 = HttpUtils.postForm(params, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/GroupActivityEnroll.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendStringMessage(3, this.activity.getString(R.string.connect_server_error));
            // On both failure paths the task resets enrolling itself, because no message 0 will
            // arrive to reset it in the handler.
            this.activity.enrolling = false;
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(webMsg2);
            this.activity.sendStringMessage(0, dataObj.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.enrolling = false;
        }
    }
}
