/*
 * Background request that withdraws the current user's like from one post comment. It sends
 * activity.likeCommentId and the session's account id as a form post. On a reply that names the
 * same comment, it passes the comment's new like count to the activity's handler as message 12.
 * Failures become toast text sent as message 1. Every exit path leaves
 * activity.cancelLikeCommentRunning false.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PostCommentCancelLikeThread extends Thread {
    final PostDetailActivity activity;

    PostCommentCancelLikeThread(PostDetailActivity activity1) {
        activity = activity1;
    }

    private void sendToast(String notice)
    {
        // Message.obtain sets the handler as the target, and sendToTarget delivers obj on the
        // handler's thread. That is how this worker reaches the UI.
        Message msg = Message.obtain(activity.handler, 1);
        msg.obj = notice;
        msg.sendToTarget();
    }

    private void sendCommentUpdate(HashMap tempDataSet)
    {
        // The payload uses the same comment_list_ key names as the maps in the activity's comments
        // list.
        Message msg = Message.obtain(activity.handler, 12);
        msg.obj = tempDataSet;
        msg.sendToTarget();
    }

    @Override
    public void run()
    {
        Map<String, String> paramsMap = new HashMap<>();
        // An empty account string means no login. The thread shows a notice and opens
        // LoginActivity instead of sending anything.
        if (!activity.session.getAccount().equals(""))
        {
            int accountId = activity.session.getAccountId();
            paramsMap.put("comment_id", activity.likeCommentId);
            paramsMap.put("account_id", String.valueOf(accountId));
            String jsonStr = HttpUtils.postForm(paramsMap, "utf-8", "http://www.sports-host.example/SportsOnline/Main/CancelLikeCirclePostComment.php");
            if (jsonStr != null && !jsonStr.isEmpty())
            {
                try
                {
                    JSONObject obj = new JSONObject(jsonStr);
                    // The update is sent only when the response echoes the requested comment id.
                    // Any other id is dropped with no toast.
                    if (obj.getString("comment_id").equals(activity.likeCommentId))
                    {
                        HashMap tempDataSet = new HashMap();
                        tempDataSet.put("comment_list_comment_id", obj.getString("comment_id"));
                        tempDataSet.put("comment_list_likes_count", obj.getString("likes_count"));
                        sendCommentUpdate(tempDataSet);
                    }
                }
                catch (JSONException e)
                {
                    // Malformed JSON, or a missing comment_id or likes_count key, lands here and
                    // produces the generic error toast.
                    e.printStackTrace();
                    sendToast(activity.getString(R.string.error_1));
                }
                activity.cancelLikeCommentRunning = false;
            }
            else
            {
                // A null or empty response is treated as a network failure.
                sendToast(activity.getString(R.string.error_5));
                activity.cancelLikeCommentRunning = false;
            }
        }
        else
        {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.cancelLikeCommentRunning = false;
        }
    }
}
