/*
 * Runs off the main thread to send the shoe's new use state to the shoes service and reports back
 * to RunShoseMineDetailHandler. Code 2 carries the message, the serial, the confirmed use state,
 * and the current shoe's serial and icon. Code 1 carries text for a network failure, a non-zero
 * status or a parse error. The handler clears refreshing for both codes.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class SetShoesUseStateTask implements Runnable {
    final RunShoseMineDetailActivity activity;
    /**
     * The state to request. The handler applies the use_state the server returns, not this value.
     */
    private int useState;

    public SetShoesUseStateTask(RunShoseMineDetailActivity activity, int useState) {
        this.activity = activity;
        this.useState = useState;
    }

    private void sendMessage(String msg) {
        Message message = Message.obtain(activity.handler, 1);
        message.obj = msg;
        message.sendToTarget();
    }

    private void sendResult(HashMap<String, Object> result) {
        Message message = Message.obtain(activity.handler, 2);
        message.obj = result;
        message.sendToTarget();
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id",
                String.valueOf(activity.service.getAccountId()));
        params.put("shoes_serial",
                String.valueOf(activity.shoe.serialId));
        params.put("use_state", String.valueOf(useState));
        String json = HttpUtils.postForm(params, "utf-8",
                "http://www.shoes-service.example/SportsOnline/Main/SetShoesUseState.php");
        if (json == null || json.isEmpty()) {
            // Unlike DeleteShoesTask, an empty reply is reported as code 1, which also clears
            // refreshing.
            sendMessage(activity.getString(R.string.intent_break));
        } else {
            try {
                JSONObject jobject = new JSONObject(json);
                int status = jobject.getInt("status");
                if (status == 0) {
                    // All five keys must be present; if one is missing, the parse throws and the
                    // json_error text is sent instead.
                    HashMap<String, Object> result = new HashMap<String, Object> ();
                    result.put("msg", jobject.getString("msg"));
                    result.put("shoes_serial", jobject.getInt("shoes_serial"));
                    result.put("use_state", jobject.getInt("use_state"));
                    result.put("cur_shoes_serial", jobject.getInt("cur_shoes_serial"));
                    result.put("cur_shoes_icon", jobject.getString("cur_shoes_icon"));

                    sendResult(result);
                } else {
                    sendMessage(jobject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendMessage(activity.getString(R.string.json_error));
            }
        }
    }
}
