/*
 * Sends one invite request for the activity's inviteNumber on its own thread. It reports to
 * activity.messageHandler with the codes ContactMessageHandler handles: 2 for an error text, 3 for
 * the invited number, 4 for rejected and 5 for any other status. The login and number checks come
 * before any network call.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class InviteThread extends Thread {

    final ContactActivity activity;

    InviteThread(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    private void sendDone() {
        // Code 5 carries no payload.
        Message.obtain(activity.messageHandler, 5).sendToTarget();
    }

    private void sendError(String s) {
        Message message = Message.obtain(activity.messageHandler, 2);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendInvited(String s) {
        Message message = Message.obtain(activity.messageHandler, 3);
        message.obj = s;
        message.sendToTarget();
    }

    private void sendRejected(String s) {
        Message message = Message.obtain(activity.messageHandler, 4);
        message.obj = s;
        message.sendToTarget();
    }

    public void run() {
        // An accountId of 0 is taken as not logged in, and a fixed message is sent without making
        // a request.
        if(activity.accountId == 0) {
            sendError("\u8FD8\u6CA1\u767B\u9646\uFF0C\u8BF7\u5148\u767B\u9646");
        } else
        if(activity.inviteNumber == null || activity.inviteNumber.isEmpty()) {
            sendError("\u9080\u8BF7\u7684\u53F7\u7801\u4E3A\u7A7A");
        } else {
            HashMap hashmap = new HashMap();
            hashmap.put("account_id", String.valueOf(activity.accountId));
            hashmap.put("phone_number", activity.inviteNumber);
            String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.9idodo.com/SportsOnline/Main/MotionInviteConvoy.php");
            // An empty reply counts as a broken connection.
            if(s.isEmpty()) {
                sendError(activity.getString(R.string.intent_break));
                return;
            }
            try {
                JSONObject jsonobject = new JSONObject(s);
                // Status is read as an int here. The phone_number echoed back in the reply, not
                // inviteNumber, is what gets forwarded.
                int i = jsonobject.getInt("status");
                if(i == 0) {
                    sendInvited(jsonobject.getString("phone_number"));
                } else if(i == 1) {
                    sendRejected(jsonobject.getString("phone_number"));
                } else {
                    sendDone();
                }
            } catch(JSONException jsonexception) {
                // A missing status or phone_number also ends up here and is reported as
                // json_error.
                jsonexception.printStackTrace();
                sendError(activity.getString(R.string.json_error));
            }
        }
    }
}
