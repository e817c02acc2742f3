/*
 * Sends a like for the comment in activity.likeCommentId on a background thread and reports back
 * through the activity's handler. what=1 carries a toast text and what=11 carries a map with the
 * comment id and the new likes count. The activity's likeCommentInProgress flag is cleared on
 * every branch, including the early return when the account is empty, which opens LoginActivity
 * instead of calling the server.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class PostDetailLikeCommentThread extends Thread {

    final PostDetailActivity activity;
    PostDetailLikeCommentThread(PostDetailActivity activity) {
        this.activity = activity;
    }

    private void sendToast(String text) {
        Message msg = Message.obtain(this.activity.handler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    /**
     * The raw HashMap travels as msg.obj, so the handler has to cast it back before reading the
     * two comment_list_ keys.
     */
    private void sendLikeUpdate(HashMap map) {
        Message msg = Message.obtain(this.activity.handler, 11);
        msg.obj = map;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> kv = new HashMap<String, String>();
        // An empty account means not logged in; returning here skips the request entirely.
        if (this.activity.session.getAccount().equals("")) {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.likeCommentInProgress = false;
            return;
        }
        int accountId = this.activity.session.getAccountId();
        kv.put("comment_id", this.activity.likeCommentId);
        kv.put("account_id", String.valueOf(accountId));

        // Blocking POST with comment_id and account_id; a null or empty reply goes to the else
        // branch and shows the server-response toast.
        String result = HttpUtils.postForm(kv, "utf-8", "http://www.server.example/SportsOnline/Main/LikeCirclePostComment.php");
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On status "0" the update is queued before the toast, so the handler gets them in
                // that order; the values stay strings, e.g. a likes_count of "12" is passed on as
                // "12".
                if (jsonObject.getString("status").equals("0")) {
                    HashMap map = new HashMap();
                    map.put("comment_list_comment_id", jsonObject.getString("comment_id"));
                    map.put("comment_list_likes_count", jsonObject.getString("likes_count"));
                    sendLikeUpdate(map);
                    sendToast(jsonObject.getString("msg"));
                } else {
                    sendToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                // Malformed JSON, or a success reply without comment_id or likes_count, sends no
                // what=11 update, only the parse-failure toast.
                e.printStackTrace();
                sendToast(this.activity.getString(R.string.toast_json_parse_fail));
            }
            this.activity.likeCommentInProgress = false;
        } else {
            sendToast(this.activity.getString(R.string.toast_server_response));
            this.activity.likeCommentInProgress = false;
        }
    }
}
