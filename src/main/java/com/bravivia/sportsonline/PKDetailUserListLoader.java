/*
 * Loads the users available for PK in the current challenge and hands them to PKDetailActivity's
 * dataListener handler. The request is a form post that includes the challenge id. A JSON reply
 * with status 0 becomes one map per user holding account id, avatar url, nick name and sex, sent
 * as message 2. An empty reply, a non-zero status or a parse error sends a text as message 3,
 * which makes the handler hide loading and clear joining.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * PK用户列表的载入线程
 */
class PKDetailUserListLoader implements Runnable {
    final PKDetailActivity activity;

    PKDetailUserListLoader(PKDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On message 2 the handler stores this list as pkUserList and schedules the refresh task.
     */
    private void sendUserList(ArrayList items) {
        Message msg = Message.obtain(activity.dataListener, 2);
        msg.obj = items;
        msg.sendToTarget();
    }

    private void sendError(String text) {
        Message msg = Message.obtain(activity.dataListener, 3);
        msg.obj = text;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        String retValue = null;

        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf(activity.lastChallengeCount));
        params.put("challenge_id", String.valueOf(activity.challengeId));

        if ((retValue = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangePKUserGroup.php")).isEmpty()) {
            sendError(activity.getString(R.string.hint_network_error));
        } else {
            try {
                JSONObject jsonRet = new JSONObject(retValue);
                // A non-zero status comes with a server text in msg, which is passed on as the
                // error.
                if (jsonRet.getInt("status") == 0) {
                    JSONArray jsonItems = jsonRet.getJSONArray("pk_user_list");
                    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                    int length = jsonItems.length();
                    // An empty pk_user_list still sends an empty list, which replaces any earlier
                    // list held by the activity.
                    if (length > 0) {
                        for (int i = 0; i < length; i += 1) {
                            HashMap<String, Object> item = new HashMap<String, Object>();
                            JSONObject jsonItem = (JSONObject) jsonItems.get(i);
                            item.put("account_id", jsonItem.getInt("account_id"));
                            item.put("head_url", jsonItem.getString("head_url"));
                            item.put("nick_name",
                                    jsonItem.getString("nick_name"));
                            item.put("sex", jsonItem.getInt("sex"));
                            items.add(item);
                        }
                    }
                    sendUserList(items);
                } else {
                    sendError(jsonRet.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // If any entry lacks a field, the whole list is dropped and only the error is
                // sent.
                sendError(activity.getString(R.string.hint_json_error));
            }
        }
    }
}
