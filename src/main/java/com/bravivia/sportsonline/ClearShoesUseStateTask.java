/*
 * Runs off the main thread to post use_state 1 with shoes serial 0 for the account to the shoes
 * service. It reports the outcome to the activity by code: 3 on status 0, 5 on any other status,
 * and 4 on an empty reply. These codes match the cases in RunShoseMineHandler, where 3 marks the
 * current shoe as state 1 locally and reloads the list.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ClearShoesUseStateTask implements Runnable {
    final RunShoseMineActivity activity;

    ClearShoesUseStateTask(RunShoseMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id",
                String.valueOf(activity.service.getAccountId()));
        params.put("shoes_serial",
                String.valueOf(0));
        params.put("use_state", String.valueOf(1));
        String json = HttpUtils.postForm(params, "utf-8",
                "http://www.shoes-service.example/SportsOnline/Main/SetShoesUseState.php");
        if (json == null || json.isEmpty()) {
            // An empty reply clears pendingRefresh here, before code 4 is sent.
            activity.pendingRefresh = false;
            activity.sendTextMessage(4, activity.getString(R.string.intent_break));
        } else {
            try {
                JSONObject jobject = new JSONObject(json);
                int status = jobject.getInt("status");
                if (status == 0) {
                    activity.sendTextMessage(3, jobject.getString("msg"));
                } else {
                    activity.sendTextMessage(5, jobject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
