/*
 * Sends a reply to one comment and merges the server's confirmation into the activity's in-memory
 * reply data. run reads replyCommentId, replyAuthorId and the comment box text from the activity
 * and posts them as a form. On success it appends the returned reply to replyMap under its comment
 * id and updates that comment's reply count in activity.comments. It then sets refreshFlag and
 * sends what 3 without a payload so the handler can redraw; toasts go as what 1. The
 * commentInProgress flag, which the new-comment thread also uses, is cleared on each handled
 * outcome.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ReplayCommentThread extends Thread {

    final PostDetailActivity activity;
    ReplayCommentThread(PostDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same what 3 code as a new comment, but leaves obj null.
     */
    private void sendRefreshMessage() {
        Message msg = Message.obtain(this.activity.handler, 3);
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
        // No login: open LoginActivity and clear commentInProgress without sending anything.
        if (this.activity.session.getAccount().equals("")) {
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.commentInProgress = false;
            return;
        }
        int accountId = this.activity.session.getAccountId();
        kv.put("comment_id", this.activity.replyCommentId);
        kv.put("replay_src_account_id", String.valueOf(accountId));
        // The target account is sent only when replying to someone else. For example, with
        // accountId 5 and replyAuthorId "5", no replay_dst_account_id field is posted.
        if (!this.activity.replyAuthorId.equals(String.valueOf(accountId)))
            kv.put("replay_dst_account_id", this.activity.replyAuthorId);
        /* Escape backslashes and double quotes */
        String content = this.activity.commentInput.getText().toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\\"", "\\\\\\\"");
        // The escaping order matches the new-comment path: a"b\ is sent as a\"b\\.
        kv.put("replay_content", content);

        String result = HttpUtils.postForm(kv, "utf-8", "http://www.server.example/SportsOnline/Main/ReplayCirclePostComment.php");
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("0")) {
                    // The first reply known for this comment creates its list; otherwise the reply
                    // is appended to the existing list, so the new reply ends up last.
                    if (this.activity.replyMap.get(jsonObject.getInt("comment_id")) == null) {
                        ArrayList comments = new ArrayList<HashMap>();
                        this.activity.replyMap.put(jsonObject.getInt("comment_id"), comments);
                        HashMap it = new HashMap<String, String>();
                        it.put("replay_comment_list_replay_id", jsonObject.getString("replay_id"));
                        it.put("replay_comment_list_src_account_id", jsonObject.getString("replay_src_account_id"));
                        it.put("replay_comment_list_src_name",  jsonObject.getString("replay_src_name"));
                        it.put("replay_comment_list_dst_account_id", jsonObject.getString("replay_dst_account_id"));
                        it.put("replay_comment_list_dst_name", jsonObject.getString("replay_dst_name"));
                        it.put("replay_comment_list_replay_content", jsonObject.getString("replay_content"));
                        comments.add(it);
                    }
                    else {
                        ArrayList comments = (ArrayList) this.activity.replyMap.get(jsonObject.getInt("comment_id"));
                        HashMap it = new HashMap<String, String>();
                        it.put("replay_comment_list_replay_id", jsonObject.getString("replay_id"));
                        it.put("replay_comment_list_src_account_id", jsonObject.getString("replay_src_account_id"));
                        it.put("replay_comment_list_src_name",  jsonObject.getString("replay_src_name"));
                        it.put("replay_comment_list_dst_account_id", jsonObject.getString("replay_dst_account_id"));
                        it.put("replay_comment_list_dst_name", jsonObject.getString("replay_dst_name"));
                        it.put("replay_comment_list_replay_content", jsonObject.getString("replay_content"));
                        comments.add(it);
                    }
                    // Linear search comparing the id as a string. It stops at the first match, and
                    // if the comment is not in the loaded list no count changes.
                    for (int n = 0; n < this.activity.comments.size(); ++n) {
                        String comment_id = (String) ((HashMap)this.activity.comments.get(n)).get("comment_list_comment_id");
                        if (comment_id.equals(jsonObject.getString("comment_id"))) {
                            ((HashMap)this.activity.comments.get(n)).put("comment_list_replay_count", jsonObject.getString("replay_count"));
                            break;
                        }
                    }

                    sendToast(jsonObject.getString("msg"));
                    // Set before the message is queued, so the flag is already true when the
                    // handler processes what 3.
                    this.activity.refreshFlag = true;
                    sendRefreshMessage();
                } else {
                    sendToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendToast(this.activity.getString(R.string.toast_json_parse_fail));
            }
            // Cleared on success, rejection and parse failure alike so the input can be used
            // again.
            this.activity.commentInProgress = false;
        } else {
            sendToast(this.activity.getString(R.string.toast_server_response));
            this.activity.commentInProgress = false;
        }
    }
}
