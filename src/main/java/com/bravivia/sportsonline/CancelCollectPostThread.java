/*
 * Background request that removes the current post from the user's collection. run sends post_id
 * and account_id as a form, parses the JSON reply and reports back only through Messages to
 * activity.handler. Message what 1 carries toast text and what 15 carries the confirmed post id.
 * Every path ends by clearing activity.cancelCollectRunning, which the click listener sets before
 * start.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCollectPostThread extends Thread {
    final PostDetailActivity activity;

    CancelCollectPostThread(PostDetailActivity activity1) {
        activity = activity1;
    }

    private void sendCancelResult(int postId)
    {
        // Message.obtain makes the handler the target, so sendToTarget delivers on the handler's
        // thread. obj holds the id as a boxed Integer.
        Message msg = Message.obtain(activity.handler, 15);
        msg.obj = postId;
        msg.sendToTarget();
    }

    private void sendToast(String text)
    {
        Message msg = Message.obtain(activity.handler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    @Override
    public void run()
    {
        Map<String, String> paramsMap = new HashMap<>();
        // An empty account string means nobody is logged in. In that case no request is made; a
        // toast is shown and LoginActivity is opened.
        if (!activity.session.getAccount().equals(""))
        {
            int accountId = activity.session.getAccountId();
            paramsMap.put("post_id", activity.postId);
            paramsMap.put("account_id", String.valueOf(accountId));
            String jsonStr = HttpUtils.postForm(paramsMap, "utf-8",
                    "http://www.sports-host.example/SportsOnline/Main/CancelCollectCirclePost.php");
            if (jsonStr != null && !jsonStr.isEmpty())
            {
                try
                {
                    JSONObject postObj = new JSONObject(jsonStr);
                    // A result is sent only when the reply echoes this post. For example, reply
                    // {"post_id":"42"} with postId "42" sends 42 with what 15, while a different
                    // id sends nothing.
                    if (postObj.getString("post_id").equals(activity.postId))
                        sendCancelResult(postObj.getInt("post_id"));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    sendToast(activity.getString(R.string.error_1));
                }
                // Cleared after both success and a parse failure, so the next tap can try again.
                activity.cancelCollectRunning = false;
            }
            else
            {
                sendToast(activity.getString(R.string.error_5));
                activity.cancelCollectRunning = false;
            }
        }
        else
        {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.cancelCollectRunning = false;
        }
    }
}
