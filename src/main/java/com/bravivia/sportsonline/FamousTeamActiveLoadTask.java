/*
 * Fetches one page of the group's activity list for FamousTeamActiveActivity on a worker thread.
 * It posts the account id, the group id from userSession, and the id of the last activity already
 * loaded as last_activity_id. Each returned entry becomes a map of display fields, and the whole
 * page is sent as message 0, which FamousTeamActiveHandler passes to the adapter. An empty reply
 * sends message 1 with the connection-error string.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FamousTeamActiveLoadTask implements Runnable {
    final FamousTeamActiveActivity activity;
    /**
     * The paging cursor, sent as last_activity_id. FamousTeamActiveScrollListener supplies the
     * activity_id of the list's last row.
     */
    private int activityId;

    public FamousTeamActiveLoadTask(FamousTeamActiveActivity activity, int acitivityId) {
        this.activity = activity;
        this.activityId = acitivityId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(this.activity.loader.getAccountId()));
        params.put("group_id", String.valueOf(this.activity.userSession.getGroupId()));
        params.put("last_activity_id", String.valueOf(this.activityId));
        String webMsg2 = HttpUtils.postForm(params, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/GetGroupActivityList.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendStringMessage(1, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONArray activityArray = new JSONObject(webMsg2).getJSONArray("activity_list");
            int activityNum = activityArray.length();
            ArrayList<HashMap<String, Object>> activityList = new ArrayList<>();
            if (activityNum > 0) {
                for (int i = 0; i < activityNum; i++) {
                    // The cast assumes every array entry is a JSON object. Any other entry throws
                    // ClassCastException, which the JSONException handler does not catch.
                    JSONObject activity2 = (JSONObject) activityArray.get(i);
                    HashMap<String, Object> activityItem = new HashMap<>();
                    activityItem.put("activity_id", Integer.valueOf(activity2.getInt("activity_id")));
                    activityItem.put("activity_name", activity2.getString("activity_name"));
                    // Province and city ids are turned into a display name here, on the worker
                    // thread, through getPlaceName, so the row map holds text under place rather
                    // than the raw ids.
                    activityItem.put("place", this.activity.getPlaceName(activity2.getInt("province_id"), activity2.getInt("city_id")));
                    activityItem.put("start_time", activity2.getString("start_time"));
                    activityItem.put("stop_time", activity2.getString("stop_time"));
                    activityItem.put("enroll_count", Integer.valueOf(activity2.getInt("enroll_count")));
                    activityItem.put("activity_state", Integer.valueOf(activity2.getInt("activity_state")));
                    activityItem.put("enroll_state", Integer.valueOf(activity2.getInt("enroll_state")));
                    activityItem.put("publish_time", activity2.getString("publish_time"));
                    activityList.add(activityItem);
                }
            }
            this.activity.sendListMessage(0, activityList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
