/*
 * Loads the full enrollee list of one activity for FamousTeamActiveMemberActivity on a worker
 * thread. It posts only the activity id and turns each enroll_list entry into a map holding
 * account_id, nick_name, sex and head_url. The finished list is sent as message 0, which
 * ActivityMemberHandler hands to the adapter. A missing or empty reply sends message 1 with the
 * connection-error string instead.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityMemberLoadTask implements Runnable {
    final FamousTeamActiveMemberActivity activity;

    ActivityMemberLoadTask(FamousTeamActiveMemberActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activity_id", String.valueOf(this.activity.activityId));
        String webMsg2 = HttpUtils.postForm(params, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/GetGroupActivityEnrollList.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendStringMessage(1, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(webMsg2);
            JSONArray activityArray = dataObj.getJSONArray("enroll_list");
            int memberNum = activityArray.length();
            ArrayList<HashMap<String, Object>> activityList = new ArrayList<>();
            // An empty enroll_list still produces message 0, carrying an empty list, so the
            // adapter still receives setItems with zero rows.
            if (memberNum > 0) {
                for (int i = 0; i < memberNum; i++) {
                    JSONObject memberObj = activityArray.getJSONObject(i);
                    HashMap<String, Object> memberItem = new HashMap<>();
                    memberItem.put("account_id", Integer.valueOf(memberObj.getInt("account_id")));
                    memberItem.put("nick_name", memberObj.getString("nick_name"));
                    memberItem.put("sex", Integer.valueOf(memberObj.getInt("sex")));
                    memberItem.put("head_url", memberObj.getString("head_url"));
                    activityList.add(memberItem);
                }
            }
            // A JSONException on any entry skips this send, so a partly parsed list is never
            // delivered.
            this.activity.sendListMessage(0, activityList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
