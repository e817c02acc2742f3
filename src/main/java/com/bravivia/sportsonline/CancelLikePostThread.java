/*
 * Background request that withdraws the user's like on the current post. run posts post_id and
 * account_id, parses the JSON reply and answers through activity.handler. Message what 1 carries
 * toast text and what 9 carries the new likes count. Every path clears activity.cancelLikeRunning,
 * the flag PostLikeClickListener sets before starting this thread.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelLikePostThread extends Thread {
    final PostDetailActivity activity;

    CancelLikePostThread(PostDetailActivity activity1) {
        activity = activity1;
    }

    private void sendToast(String notice)
    {
        Message msg = Message.obtain(activity.handler, 1);
        msg.obj = notice;
        msg.sendToTarget();
    }

    private void sendLikesCount(int likesCount)
    {
        // obj holds the count as a boxed Integer. The handler processes it on its own thread, so
        // no view is touched from this one.
        Message msg = Message.obtain(activity.handler, 9);
        msg.obj = likesCount;
        msg.sendToTarget();
    }

    @Override
    public void run()
    {
        Map<String, String> paramsMap = new HashMap<>();
        // With an empty account no request is made and the user is sent to LoginActivity.
        if (!activity.session.getAccount().equals(""))
        {
            int accountId = activity.session.getAccountId();
            paramsMap.put("post_id", activity.postId);
            paramsMap.put("account_id", String.valueOf(accountId));
            String jsonStr = HttpUtils.postForm(paramsMap, "utf-8",
                    "http://www.sports-host.example/SportsOnline/Main/CancelLikeCirclePost.php");
            if (jsonStr != null && !jsonStr.isEmpty())
            {
                try
                {
                    JSONObject obj = new JSONObject(jsonStr);
                    // The count is used only for the matching post. For example, post_id "42" and
                    // likes_count 7 with postId "42" sends 7. A mismatch is dropped silently, and
                    // a missing key ends in the catch.
                    if (obj.getString("post_id").equals(activity.postId))
                        sendLikesCount(obj.getInt("likes_count"));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    sendToast(activity.getString(R.string.error_1));
                }
                // Reset after both parse outcomes, so a failed parse does not leave the like
                // button blocked.
                activity.cancelLikeRunning = false;
            }
            else
            {
                sendToast(activity.getString(R.string.error_5));
                activity.cancelLikeRunning = false;
            }
        }
        else
        {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.cancelLikeRunning = false;
        }
    }
}
