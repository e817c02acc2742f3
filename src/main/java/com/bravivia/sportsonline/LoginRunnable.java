/*
 * Logs in on a background thread by posting the username and password as a form, then reports the
 * outcome to the activity's countdownHandler as message 1 (server text on success) or 6 (failure
 * text). When the server reports seteddata 0, it also wipes and reseeds the local user, motion and
 * group preferences and opens SetUserDataActivity for result 1017. RegisterHandler starts this
 * runnable after a successful registration.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRunnable implements Runnable {
    final RegisterActivity activity;
    String username;
    String password;

    public LoginRunnable(RegisterActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    /**
     * Message.obtain takes a pooled message aimed at the handler; RegisterHandler answers what=1
     * with a toast only.
     */
    private void sendSuccessMessage(String successMsg) {
        Message message = Message.obtain(this.activity.countdownHandler, 1);
        message.obj = successMsg;
        message.sendToTarget();
    }

    /**
     * RegisterHandler answers what=6 by toasting the text, hiding progress and clearing the
     * submitting flag.
     */
    private void sendFailureMessage(String errorMsg) {
        Message message = Message.obtain(this.activity.countdownHandler, 6);
        message.obj = errorMsg;
        message.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("username", username);
        dataMap.put("password", password);
        String respose = HttpUtils.postForm(dataMap, "utf-8",
                "http://www.sports-api.example/SportsOnline/Main/Login.php");
        // A null or empty response skips parsing and is reported with the intent_break string.
        if (respose != null && !respose.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(respose);
                // status is compared as a string, and getString coerces a numeric 0 to "0", so
                // either form matches. Any other value goes to the failure branch with the
                // server's mes text.
                if (jsonObject.getString("status").equals("0")) {
                    sendSuccessMessage(jsonObject.getString("mes"));

                    // Any nonzero seteddata ends the run here, with only the success message sent.
                    int setedData = jsonObject.getInt("seteddata");
                    if (setedData == 0) {
                        // Previous user data and the motion session are cleared before the new
                        // account_id, account and seted_data are saved, so the preferences
                        // describe only this login.
                        UserDataPreferences userDataPreferences = new UserDataPreferences(this.activity);
                        userDataPreferences.clearUserData();

                        MotionDataPreferences motionDataPreferences = new MotionDataPreferences(this.activity);
                        motionDataPreferences.resetMotionSession(0, 0);

                        HashMap<String, String> accountMap = new HashMap<>();
                        HashMap<String, Integer> userIdMap = new HashMap<>();
                        userIdMap.put("account_id", jsonObject.getInt("account_id"));
                        accountMap.put("account", jsonObject.getString("account"));
                        userIdMap.put("seted_data", setedData);
                        userDataPreferences.saveUserDataMaps(accountMap, userIdMap);

                        GroupPreferences groupPreferences = new GroupPreferences(this.activity);
                        groupPreferences.clear();

                        // Open the user data form with the account's credentials
                        Intent userDataIntent = new Intent(this.activity, SetUserDataActivity.class);
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("UserName", username);
                        infoBundle.putString("Password", password);
                        userDataIntent.putExtras(infoBundle);
                        // The credentials travel in the bundle as UserName and Password. The
                        // activity's onActivityResult sees 1017 as the request code.
                        this.activity.startActivityForResult(userDataIntent, 1017);
                    }
                } else {
                    sendFailureMessage(jsonObject.getString("mes"));
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key becomes the json_error failure message.
                e.printStackTrace();
                sendFailureMessage(this.activity.getString(R.string.json_error));
            }
        } else {
            sendFailureMessage(this.activity.getString(R.string.intent_break));
        }
    }
}
