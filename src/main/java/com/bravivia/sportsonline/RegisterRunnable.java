/*
 * Registers an account on a background thread by posting the username and password as a form and
 * parsing the JSON reply. Status "0" saves the credentials through LoginPreferences and sends
 * message 4 with the server's mes text. Any other status, a JSON error or an empty reply sends
 * message 5. RegisterHandler reacts to 4 by starting LoginRunnable and to 5 by hiding progress.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRunnable implements Runnable {
    final RegisterActivity activity;
    String username;
    String password;

    public RegisterRunnable(RegisterActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    private void sendSuccessMessage(String successMsg) {
        Message message = Message.obtain(this.activity.countdownHandler, 4);
        message.obj = successMsg;
        message.sendToTarget();
    }

    private void sendFailureMessage(String errorMsg) {
        Message message = Message.obtain(this.activity.countdownHandler, 5);
        message.obj = errorMsg;
        message.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("username", username);
        dataMap.put("password", password);
        String respose = HttpUtils.postForm(dataMap, "utf-8",
                "http://www.sports-api.example/SportsOnline/Main/Register.php");
        if (respose != null && !respose.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(respose);
                if (jsonObject.getString("status").equals("0")) {
                    LoginPreferences loginPreferences = new LoginPreferences(this.activity);
                    // Credentials are stored before the success message is queued, so they are
                    // already saved when the handler starts the login.
                    loginPreferences.saveCredentials(username, password);

                    sendSuccessMessage(jsonObject.getString("mes"));
                } else {
                    sendFailureMessage(jsonObject.getString("mes"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures report the json_error string instead of server text.
                sendFailureMessage(this.activity.getString(R.string.json_error));
            }
        } else {
            sendFailureMessage(this.activity.getString(R.string.intent_break));
        }
    }
}
