/*
 * Uploads the steps counted since the last sync for the logged-in account, then stores the
 * server's updated walk challenge, totals and new medals. The local sync baseline is replaced only
 * after a reply is parsed. A failed or empty reply therefore leaves the same difference to be sent
 * on the next run.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class StepSyncRunnable implements Runnable {
    final HallActivity hallActivity;

    StepSyncRunnable(HallActivity hallActivity2) {
        hallActivity = hallActivity2;
    }

    public void run() {
        int curStepCount;
        int lastSyncedSteps;
        HashMap<String, String> args;
        String response;
        // An account id of 0 skips the upload entirely.
        int accountId = hallActivity.userProfile.getAccountId();
        // Only upload once at least 50 new steps have been counted since the last sync
        if (accountId != 0 && (curStepCount = hallActivity.stepSettings.getCurrentStepCount()) - (lastSyncedSteps = hallActivity.stepSettings.getSyncDayStepCount()) >= 50) {
            args = new HashMap();
            args.put("account_id", String.valueOf(accountId));
            // step_count is the difference and cur_step the absolute count. With 1260 counted and
            // 1200 last synced, 60 and 1260 are sent. With 1230 counted, the difference is 30 and
            // nothing is sent.
            args.put("step_count", String.valueOf(curStepCount - lastSyncedSteps));
            args.put("cur_step", String.valueOf(curStepCount));
            response = HttpUtils.postForm(args, "utf-8", "http://www.sports-api.example/SportsOnline/Main/AutoStep.php");
            if (response != null && !response.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(response);
                    HashMap<String, Object> data = new HashMap();
                    // The new baseline is the server's cur_step, not the local curStepCount, so
                    // the next difference is measured from whatever the server returns.
                    data.put("sync_day_step_count", Integer.valueOf(json.getInt("cur_step")));
                    data.put("challenge_cur_walk", Integer.valueOf(json.getInt("challenge_cur_walk")));
                    data.put("challenge_goal_walk", Integer.valueOf(json.getInt("challenge_goal_walk")));
                    data.put("gain_reward_challenge_name", json.getString("gain_reward_challenge_name"));
                    data.put("total_walk_step", Integer.valueOf(json.getInt("total_walk_step")));
                    hallActivity.stepSettings.saveMotionDataMap(data);
                    JSONArray medals = json.getJSONArray("medal_list");
                    int num = medals.length();
                    // Medals are stored only when the reply lists some, in the same map shape used
                    // at login.
                    if (num > 0) {
                        ArrayList<Map<String, Object>> list = new ArrayList();
                        for (int i = 0; i < num; i++) {
                            JSONObject medal = (JSONObject) medals.get(i);
                            Map<String, Object> map = new HashMap();
                            map.put("_id", medal.getString("medal_id"));
                            map.put("activated_time", medal.getString("medal_activated_time"));
                            map.put("motion_duration", medal.getString("medal_motion_duration"));
                            map.put("get_ranking", medal.getString("medal_get_ranking"));
                            list.add(map);
                        }
                        hallActivity.dbHelper.saveUserMedals(accountId, list);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. If it happens after saveMotionDataMap, the
                    // new baseline is already stored.
                    e.printStackTrace();
                }
            }
        }
    }
}
