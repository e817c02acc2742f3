/*
 * Reports the current post from a background thread and tells PostDetailActivity's handler the
 * outcome. Without a login it opens LoginActivity; otherwise it posts postId and the account id as
 * a form. On success it sends the post id from the reply as what 10, followed by the server's
 * message as a toast (what 1). activity.reportPostRunning is cleared on every handled outcome so
 * the report can be retried.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ReportPostThread extends Thread {

    final PostDetailActivity activity;
    ReportPostThread(PostDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The id is autoboxed into an Integer for msg.obj.
     */
    private void sendReportedPostId(int postId) {
        Message msg = Message.obtain(this.activity.handler, 10);
        msg.obj = postId;
        msg.sendToTarget();
    }

    private void sendToast(String text) {
        Message msg = Message.obtain(this.activity.handler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> kv = new HashMap<String, String>();
        if (this.activity.session.getAccount().equals("")) {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.reportPostRunning = false;
            return;
        }
        int accountId = this.activity.session.getAccountId();
        kv.put("post_id", this.activity.postId);
        kv.put("account_id", String.valueOf(accountId));

        // A null or empty reply counts as no server response and only shows a toast.
        String result = HttpUtils.postForm(kv, "utf-8", "http://www.server.example/SportsOnline/Main/ReportCirclePost.php");
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("0")) {
                    // The id comes from the server's reply rather than from activity.postId.
                    sendReportedPostId(jsonObject.getInt("post_id"));

                    sendToast(jsonObject.getString("msg"));
                } else {
                    sendToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendToast(this.activity.getString(R.string.toast_json_parse_fail));
            }
            // Cleared after both a parsed reply and a parse failure.
            this.activity.reportPostRunning = false;
        } else {
            sendToast(this.activity.getString(R.string.toast_server_response));
            this.activity.reportPostRunning = false;
        }
    }
}
