/*
 * Fetches one group activity's detail and its list of enrollees for FamousTeamActiveDetailActivity
 * on a background thread, then reports back through the activity's message helpers. It posts the
 * account id and activity id as a UTF-8 form and parses the JSON reply into two parts: a map of
 * detail fields and a list of enrollee maps. The map is sent as message 1 and the list as message
 * 2; FamousTeamActiveDetailHandler renders the detail on 1 and fills the avatar grid on 2. A
 * missing or empty reply becomes message 3 with the connection-error string, which that handler
 * shows as a toast.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityDetailLoadTask implements Runnable {
    final FamousTeamActiveDetailActivity activity;

    ActivityDetailLoadTask(FamousTeamActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(this.activity.teamActiveHelper.getAccountId()));
        params.put("activity_id", String.valueOf(this.activity.activityId));
        // postForm waits for the server's answer, so run must stay off the UI thread. A null or
        // empty result is treated as a failed connection.
        String webMsg2 = HttpUtils.postForm(params, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/GetGroupActivityDetail.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendStringMessage(3, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONObject clubObj = new JSONObject(webMsg2);
            HashMap<String, Object> clubInfo = new HashMap<>();
            clubInfo.put("activity_name", clubObj.getString("activity_name"));
            clubInfo.put("photo_url", clubObj.getString("photo_url"));
            clubInfo.put("province_id", Integer.valueOf(clubObj.getInt("province_id")));
            clubInfo.put("city_id", Integer.valueOf(clubObj.getInt("city_id")));
            clubInfo.put("detail_address", clubObj.getString("detail_address"));
            clubInfo.put("start_time", clubObj.getString("start_time"));
            clubInfo.put("stop_time", clubObj.getString("stop_time"));
            clubInfo.put("activity_explain", clubObj.getString("activity_explain"));
            clubInfo.put("enroll_count", Integer.valueOf(clubObj.getInt("enroll_count")));
            clubInfo.put("enroll_state", Integer.valueOf(clubObj.getInt("enroll_state")));
            clubInfo.put("activity_state", Integer.valueOf(clubObj.getInt("activity_state")));
            // Each enrollee keeps only account_id and head_url, the same two keys
            // FamousTeamActiveDetailHandler puts in the entry it adds after a successful
            // enrollment.
            ArrayList<HashMap<String, Object>> members = new ArrayList<>();
            JSONArray memberArray = clubObj.getJSONArray("enroll_list");
            int memberNum = memberArray.length();
            if (memberNum > 0) {
                for (int i = 0; i < memberNum; i++) {
                    HashMap<String, Object> user = new HashMap<>();
                    JSONObject memberObj = memberArray.getJSONObject(i);
                    user.put("account_id", Integer.valueOf(memberObj.getInt("account_id")));
                    user.put("head_url", memberObj.getString("head_url"));
                    members.add(user);
                }
            }
            // The map is sent before the list, so the detail is shown before the grid is filled.
            // Both sends happen only after every field has parsed, so a JSONException anywhere
            // sends neither message.
            this.activity.sendMapMessage(1, clubInfo);
            this.activity.sendListMessage(2, members);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
