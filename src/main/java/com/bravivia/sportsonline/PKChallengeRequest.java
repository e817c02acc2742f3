/*
 * Sends one PK challenge against a chosen user and reports the outcome to PKDetailActivity's
 * dataListener handler. The challenge id, destination account and PK type go out as a form post. A
 * reply with status 0 is copied field by field into a map and sent as message 5. Any other status,
 * an empty reply or a parse failure sends a text as message 4 instead. Every path ends in exactly
 * one of these messages, and PKDetailHandler clears the activity's requesting flag on both.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 向某个用户发起的PK请求
 */
class PKChallengeRequest implements Runnable {
    final PKDetailActivity activity;

    /**
     * The target account and PK type are captured when the request is built, so later changes in
     * the activity do not alter a request already running.
     */
    private int dstAccountId = 0;
    private int pkType = 0;

    public PKChallengeRequest(PKDetailActivity activity, int dstAccountId,
                              int pkType) {
        this.activity = activity;
        this.dstAccountId = dstAccountId;
        this.pkType = pkType;
    }

    /**
     * PKDetailHandler casts each value in this map back to Integer or String, so the types put
     * here must match those casts.
     */
    private void sendResult(HashMap result) {
        Message msg = Message.obtain(activity.dataListener, 5);
        msg.obj = result;
        msg.sendToTarget();
    }

    /**
     * The text carried by message 4 is shown to the user as a toast.
     */
    private void sendError(String msgContent) {
        Message msg = Message.obtain(activity.dataListener, 4);
        msg.obj = msgContent;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        String retValue = null;

        Map<String, String> params = new HashMap<String, String>();
        params.put("src_account_id", String.valueOf(activity.lastChallengeCount));
        params.put("challenge_id", String.valueOf(activity.challengeId));
        params.put("dst_account_id", String.valueOf(dstAccountId));
        params.put("pk_type", String.valueOf(pkType));

        if ((retValue = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/PKChallenge.php")).isEmpty()) {
            sendError(activity.getString(R.string.hint_network_error));
        } else {
            try {
                JSONObject jsonRet = new JSONObject(retValue);
                // Status 0 means success; any other value comes with a server text in msg, which
                // is passed on as the error.
                if (jsonRet.getInt("status") == 0) {
                    HashMap<String, Object> result = new HashMap<String, Object>();
                    result.put("pk_type", jsonRet.getInt("pk_type"));
                    result.put("pk_result", jsonRet.getInt("pk_result"));
                    result.put("pk_reward", jsonRet.getInt("pk_reward"));
                    result.put("src_motion_data",
                            jsonRet.getInt("src_motion_data"));
                    result.put("dst_nick_name",
                            jsonRet.getString("dst_nick_name"));
                    result.put("dst_head_url",
                            jsonRet.getString("dst_head_url"));
                    result.put("dst_sex", jsonRet.getInt("dst_sex"));
                    result.put("dst_motion_data",
                            jsonRet.getInt("dst_motion_data"));
                    // The handler stores src_red_packet through pkManager.saveRedPacket.
                    result.put("src_red_packet",
                            jsonRet.getInt("src_red_packet"));

                    sendResult(result);
                } else {
                    sendError(jsonRet.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A field missing from a successful reply also lands here, so a partly filled
                // result is never sent.
                sendError(activity.getString(R.string.hint_json_error));
            }
        }
    }
}
