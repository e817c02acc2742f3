/*
 * Background job that requests the reward for one challenge record. It posts the account and
 * record ids. On status 0 it builds a map of the reward amounts, the reward challenge name and a
 * list of challenge maps, and posts it as code 3 to statusListener; failures post an error text as
 * code 4. loading is cleared once a reply has been handled.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChallengeRewardTask implements Runnable {
    final ChallengeDetailActivity activity;
    /**
     * The record id is given at construction, and the activity's own challengeRecordId is not read
     * here.
     */
    private int challengeRecordId;

    public ChallengeRewardTask(final ChallengeDetailActivity activity, final int id) {
        this.activity = activity;
        this.challengeRecordId = 0;
        this.challengeRecordId = id;
    }

    private void sendError(final String info) {
        // Codes 4 and 3 differ from the enroll task's 1 and 2, so a handler for both tasks can
        // tell their messages apart.
        final Message msg = Message.obtain(activity.statusListener, 4);
        msg.obj = info;
        msg.sendToTarget();
    }

    private void sendResult(final HashMap map) {
        final Message msg = Message.obtain(activity.statusListener, 3);
        msg.obj = map;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        final Map<String, String> args = new HashMap<String, String>();
        args.put("account_id", String.valueOf(activity.loginStatus));
        args.put("challenge_record_id", String.valueOf(this.challengeRecordId));
        final String resp = HttpUtils.postForm(args, "utf-8", "http://www.fitness-service.example/SportsOnline/Main/GetChallengeReward.php");
        // An empty reply counts as a network break.
        if (resp.isEmpty()) {
            this.sendError(activity.getString(R.string.intent_break));
            activity.loading = false;
        }
        else {
            try {
                final JSONObject json = new JSONObject(resp);
                if (json.getInt("status") == 0) {
                    final HashMap map = new HashMap();
                    map.put("challenge_record_id", json.getInt("challenge_record_id"));
                    map.put("reward_red_packet", json.getInt("reward_red_packet"));
                    map.put("cur_red_packet", json.getInt("cur_red_packet"));
                    map.put("gain_reward_challenge_name", json.getString("gain_reward_challenge_name"));
                    // A missing challenge_list throws here, so the catch discards the whole reply.
                    final JSONArray array = json.getJSONArray("challenge_list");
                    final ArrayList list = new ArrayList();
                    final int itemCnt = array.length();
                    // An empty array still puts an empty list in the map, so the handler finds the
                    // key either way.
                    if (itemCnt > 0) {
                        for (int idx = 0; idx < itemCnt; ++idx) {
                            final HashMap item_map = new HashMap();
                            // array.get returns Object, so each element is cast to JSONObject and
                            // must be an object.
                            final JSONObject item = (JSONObject)array.get(idx);
                            item_map.put("challenge_id", item.getInt("challenge_id"));
                            item_map.put("challenge_name", item.getString("challenge_name"));
                            item_map.put("challenge_type", item.getInt("challenge_type"));
                            item_map.put("enroll_status", item.getInt("enroll_status"));
                            list.add(item_map);
                        }
                    }
                    map.put("challenge_list", list);
                    this.sendResult(map);
                }
                else {
                    this.sendError(json.getString("msg"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                this.sendError(activity.getString(R.string.json_error));
            }
            // This clears loading for parsed replies, and the empty-reply branch above clears it
            // too.
            activity.loading = false;
        }
    }
}
