/*
 * Background job that enrolls the logged-in account in the detail activity's current challenge. It
 * posts the account and challenge ids as a form and parses the JSON reply. On status 0 it sends
 * code 2 with a map of the challenge id, record id, difficulty, remaining time and goals to
 * statusListener; otherwise it sends code 1 with an error text. joining is cleared once a reply
 * has been handled.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChallengeEnrollTask implements Runnable {
    final ChallengeDetailActivity activity;

    ChallengeEnrollTask(final ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    private void sendError(final String info) {
        // Message.obtain binds the message to the handler, so sendToTarget delivers it on the
        // handler's thread rather than on this worker.
        final Message msg = Message.obtain(activity.statusListener, 1);
        msg.obj = info;
        msg.sendToTarget();
    }

    private void sendResult(final HashMap map) {
        final Message msg = Message.obtain(activity.statusListener, 2);
        msg.obj = map;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        final Map<String, String> args = new HashMap<String, String>();
        // loginStatus is the value sent as the account id.
        args.put("account_id", String.valueOf(activity.loginStatus));
        args.put("challenge_id", String.valueOf(activity.challengeId));
        final String resp = HttpUtils.postForm(args, "utf-8", "http://www.fitness-service.example/SportsOnline/Main/ChallengeEnroll.php");
        // An empty reply is treated as a network break and reported with the intent_break text.
        if (resp.isEmpty()) {
            this.sendError(activity.getString(R.string.intent_break));
            activity.joining = false;
        }
        else {
            try {
                final JSONObject json = new JSONObject(resp);
                // Status 0 means success; any other status carries the server's text in msg.
                if (json.getInt("status") == 0) {
                    final HashMap map = new HashMap();
                    // challenge_id is passed back so the handler can drop replies for a challenge
                    // that is no longer shown.
                    map.put("challenge_id", json.getInt("challenge_id"));
                    map.put("challenge_record_id", json.getInt("challenge_record_id"));
                    map.put("difficulty_range", json.getInt("difficulty_range"));
                    map.put("match_remain_time", json.getInt("match_remain_time"));
                    map.put("goal_walk", json.getInt("goal_walk"));
                    map.put("goal_run", json.getInt("goal_run"));
                    map.put("goal_ride", json.getInt("goal_ride"));
                    this.sendResult(map);
                }
                else {
                    this.sendError(json.getString("msg"));
                }
            }
            catch (JSONException e) {
                // A malformed body or a missing key in a success reply ends here, and no result is
                // posted.
                e.printStackTrace();
                this.sendError(activity.getString(R.string.json_error));
            }
            // This clears joining for parsed replies, and the empty-reply branch above clears it
            // too, so both paths release the flag.
            activity.joining = false;
        }
    }
}
