/*
 * Posts the account and new password as a form to the reset endpoint on a background thread and
 * reports back through the activity's countdownHandler. A status of 0 saves the new credentials
 * through LoginPreferences and sends code 4 with the server's msg. Any other status, a null or
 * empty response, or unparsable JSON sends code 5 with an error text. FindPasswordHandler answers
 * code 4 by closing the screen and code 5 by re-enabling submit.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordTask implements Runnable {
    public ResetPasswordTask(FindPasswordActivity activity, String account, String newPassword) {
        this.activity = activity;
        this.account = account;
        this.newPassword = newPassword;
    }

    /**
     * Message.obtain binds the target handler, so sendToTarget delivers the text on that handler's
     * thread.
     */
    private void sendSuccess(String msg) {
        Message botMsg = Message.obtain(activity.countdownHandler, 4);
        botMsg.obj = msg;
        botMsg.sendToTarget();
    }

    private void sendError(String msg) {
        Message botMsg = Message.obtain(activity.countdownHandler, 5);
        botMsg.obj = msg;
        botMsg.sendToTarget();
    }

    @Override
    public void run() {
        Map postParams = new HashMap();
        postParams.put("account", account);
        postParams.put("new_password", newPassword);
        String response = HttpUtils.postForm(postParams, "utf-8", "https://www.server.example/SportsOnline/Main/FindPassword.php");
        // A null and an empty response are treated alike and send the intent_break string as the
        // error.
        if (response == null || response.isEmpty()) {
            sendError(activity.getString(R.string.intent_break));
        } else {
            try {
                JSONObject responseData = new JSONObject(response);
                if (responseData.getInt("status") == 0) {
                    LoginPreferences loginPrefs = new LoginPreferences(activity);
                    // Credentials are stored only when the status is 0, before the success message
                    // is sent.
                    loginPrefs.saveCredentials(account, newPassword);
                    sendSuccess(responseData.getString("msg"));
                } else {
                    sendError(responseData.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendError(activity.getString(R.string.json_error));
            }
        }
    }

    final FindPasswordActivity activity;
    String account;
    String newPassword;
}
