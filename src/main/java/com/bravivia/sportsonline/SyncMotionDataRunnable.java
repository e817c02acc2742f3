/*
 * Uploads the pending local motion records for one account, then closes LoginActivity, either
 * directly or through LoginHandler. The records become numbered form fields. The reply's motion
 * days, challenge progress and totals are saved when its account id matches the stored one, and a
 * what 3 message then lets LoginHandler delete the pending records and finish. Empty input, an
 * empty reply or unparseable JSON skip that message and keep the pending records. In those cases
 * the step counter starts if auto step is on, and the activity finishes directly.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.service.StepCounterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class SyncMotionDataRunnable implements Runnable {
    private int accountId = 0;
    final LoginActivity loginActivity;
    /**
     * Records read by LoginThread from the pending-sync cursor. Null or empty means there is
     * nothing to upload.
     */
    private ArrayList<MotionRecord> motionList = null;

    public SyncMotionDataRunnable(LoginActivity loginActivity2, int id, ArrayList<MotionRecord> list) {
        loginActivity = loginActivity2;
        accountId = id;
        motionList = list;
    }

    /**
     * Message 3 makes LoginHandler delete the pending records for accountId and finish the
     * activity. This path starts no step service.
     */
    private void sendSyncResult(int accountId) {
        Message message2 = Message.obtain(loginActivity.h, 3);
        message2.arg1 = accountId;
        message2.sendToTarget();
    }

    public void run() {
        int i;
        if (motionList == null || motionList.isEmpty()) {
            Intent serviceIntent;
            if (loginActivity.motionDataHelper.isAutoStep()) {
                serviceIntent = new Intent(loginActivity, StepCounterService.class);
                loginActivity.startService(serviceIntent);
            }
            loginActivity.finish();
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("account_id", String.valueOf(accountId));
        map.put("record_count", String.valueOf(motionList.size()));
        // Each record adds four indexed fields. For example, two records give record_count 2 and
        // motion_type_0, motion_distance_0, motion_duration_0 and step_count_0, plus the same
        // fields with suffix 1.
        for (i = 0; i < motionList.size(); i++) {
            MotionRecord motion = (MotionRecord) motionList.get(i);
            map.put(String.format("motion_type_%d", new Object[]{Integer.valueOf(i)}), String.valueOf(motion.motionType));
            map.put(String.format("motion_distance_%d", new Object[]{Integer.valueOf(i)}), String.valueOf(motion.motionDistance));
            map.put(String.format("motion_duration_%d", new Object[]{Integer.valueOf(i)}), String.valueOf(motion.motionDuration));
            map.put(String.format("step_count_%d", new Object[]{Integer.valueOf(i)}), String.valueOf(motion.motionStep));
        }
        String response = HttpUtils.postForm(map, "utf-8", "http://www.sports-api.example/SportsOnline/Main/SyncMotionData.php");
        if (response == null || response.isEmpty()) {
            if (loginActivity.motionDataHelper.isAutoStep()) {
                Intent serviceIntent = new Intent(loginActivity, StepCounterService.class);
                loginActivity.startService(serviceIntent);
            }
            loginActivity.finish();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // i is reused here to hold the account id from the reply.
            i = json.getInt("account_id");
            // Data is saved only when the reply's id is non-zero and equals the stored account id.
            // The what 3 message is sent with the reply's id either way, even when it is 0.
            if (!(i == 0 || i != loginActivity.userDataHelper.getAccountId())) {
                int motionDays = json.getInt("motion_days");
                loginActivity.userDataHelper.saveMotionDays(motionDays);
                HashMap<String, Object> data = new HashMap();
                data.put("challenge_cur_walk", Integer.valueOf(json.getInt("challenge_walk_data")));
                data.put("challenge_cur_run", Integer.valueOf(json.getInt("challenge_run_data")));
                data.put("challenge_cur_ride", Integer.valueOf(json.getInt("challenge_ride_data")));
                data.put("gain_reward_challenge_name", json.getString("gain_reward_challenge_name"));
                data.put("total_walk_step", Integer.valueOf(json.getInt("total_walk_step")));
                data.put("total_run_distance", Integer.valueOf(json.getInt("total_run_distance")));
                data.put("total_ride_distance", Integer.valueOf(json.getInt("total_ride_distance")));
                loginActivity.motionDataHelper.saveMotionDataMap(data);
            }
            sendSyncResult(i);
        } catch (JSONException e) {
            e.printStackTrace();
            Intent serviceIntent2;
            if (loginActivity.motionDataHelper.isAutoStep()) {
                serviceIntent2 = new Intent(loginActivity, StepCounterService.class);
                loginActivity.startService(serviceIntent2);
            }
            // The pending records stay stored, because message 3 is never sent on this path.
            loginActivity.finish();
        }
    }
}
