/*
 * Uploads the user's picked height in the background. It posts the account and
 * activity.heightValue as a form, parses the JSON reply and reports to the activity's handler as a
 * message with what 2. arg1 is 0 on success, with the server's confirmed height in obj; otherwise
 * it is 1, with an error text to show.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class HeightUploadThread extends Thread {
    final PhysicalStatusActivity activity;

    HeightUploadThread(PhysicalStatusActivity activity) {
        this.activity = activity;
    }

    private void sendResult(int state, String msg) {
        Message message = Message.obtain(activity.activityHelper, 2);
        message.arg1 = state;
        message.obj = msg;
        message.sendToTarget();
    }

    public void run() {
        String account = activity.userSettings.getAccount();
        // With no stored account the thread ends quietly and sends no message, so the screen is
        // not refreshed.
        if (!account.isEmpty()) {
            Map<String, String> requestParams = new HashMap();
            requestParams.put("account", account);
            requestParams.put("height", String.valueOf(activity.heightValue));
            String result = HttpUtils.postForm(requestParams, "utf-8", "http://www.backend.example/SportsOnline/Main/ChangeUserHeight.php");
            if (result == null || result.isEmpty()) {
                sendResult(1, activity.getString(R.string.network_fail));
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                // Only status "0" counts as success; any other status forwards the server's "mes"
                // text as the failure message.
                if (status.equals("0")) {
                    sendResult(0, json.getString("height"));
                } else {
                    sendResult(1, json.getString("mes"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendResult(1, activity.getString(R.string.general_fail));
            }
        }
    }
}
