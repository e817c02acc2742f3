/*
 * Sends a request, on a worker thread, for the current account to join one group, and reports to
 * FamousTeamActivity. On status 0, the reply's group fields replace the stored userTeam before
 * message 6 is sent with msg and group_id. Status 1 sends message 7 with the same pair, and any
 * other status sends 8 with msg only. An empty reply sends 10 with the connection-error string,
 * and a reply that fails to parse sends nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RequestJoinGroupTask implements Runnable {
    final FamousTeamActivity activity;
    private int groupId = 0;

    public RequestJoinGroupTask(FamousTeamActivity activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override // java.lang.Runnable
    public void run() {
        String accountId = String.valueOf(this.activity.dataManager.getAccountId());
        Map<String, String> args = new HashMap<>();
        args.put("account_id", accountId);
        args.put("group_id", String.valueOf(this.groupId));
        String webMsg2 = HttpUtils.postForm(args, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/RequestJoinCelebrityGroup.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendMessage(10, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(webMsg2);
            int status = dataObj.getInt("status");
            if (status == 0) {
                // The stored team is cleared and the new map saved before message 6 is posted, so
                // whatever handles 6 can already read the new group from userTeam.
                this.activity.userTeam.clear();
                HashMap<String, Object> userTeam = new HashMap<>();
                userTeam.put("group_id", Integer.valueOf(dataObj.getInt("group_id")));
                userTeam.put("audit_state", Integer.valueOf(dataObj.getInt("audit_state")));
                userTeam.put("group_name", dataObj.getString("group_name"));
                userTeam.put("group_type", Integer.valueOf(dataObj.getInt("group_type")));
                userTeam.put("group_position", Integer.valueOf(dataObj.getInt("group_position")));
                userTeam.put("group_synopsis", dataObj.getString("group_synopsis"));
                // The reply's icon_url is stored under the key group_icon_url, so readers of
                // userTeam must use the stored key.
                userTeam.put("group_icon_url", dataObj.getString("icon_url"));
                userTeam.put("group_notice", dataObj.getString("group_notice"));
                userTeam.put("province_id", Integer.valueOf(dataObj.getInt("province_id")));
                userTeam.put("city_id", Integer.valueOf(dataObj.getInt("city_id")));
                // The three totals are read with getLong and boxed as Long, so readers must cast
                // them to Long, not Integer. The other numeric fields are stored as Integer.
                userTeam.put("total_walk_step", Long.valueOf(dataObj.getLong("total_walk_step")));
                userTeam.put("total_run_distance", Long.valueOf(dataObj.getLong("total_run_distance")));
                userTeam.put("total_ride_distance", Long.valueOf(dataObj.getLong("total_ride_distance")));
                userTeam.put("member_count", Integer.valueOf(dataObj.getInt("member_count")));
                userTeam.put("max_member_count", Integer.valueOf(dataObj.getInt("max_member_count")));
                userTeam.put("join_authentication_state", Integer.valueOf(dataObj.getInt("join_authentication_state")));
                userTeam.put("country_walk_ranking", Integer.valueOf(dataObj.getInt("country_walk_ranking")));
                userTeam.put("country_run_ranking", Integer.valueOf(dataObj.getInt("country_run_ranking")));
                userTeam.put("country_ride_ranking", Integer.valueOf(dataObj.getInt("country_ride_ranking")));
                this.activity.userTeam.saveMap(userTeam);
                this.activity.sendMessage(6, dataObj.getString("msg"), dataObj.getInt("group_id"));
            } else if (status == 1) {
                // Status 1 also carries group_id but leaves userTeam unchanged; only status 0
                // rewrites it.
                this.activity.sendMessage(7, dataObj.getString("msg"), dataObj.getInt("group_id"));
            } else {
                this.activity.sendMessage(8, dataObj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
