/*
 * Posts a new comment, with any chosen images, on the current post from a background thread and
 * reports the outcome to PostDetailActivity through its handler. run reads the session, postId,
 * the comment box text and selectedImages from the activity and sends them as one multipart
 * request. It turns a successful JSON reply into a map describing the new comment. Results reach
 * the handler as messages: what 1 carries toast text and what 3 carries the comment map. The
 * success, rejection, parse-failure, empty-reply and not-logged-in paths each clear
 * activity.commentInProgress so a later comment can start.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostThread extends Thread {

    final PostDetailActivity activity;
    CommentPostThread(PostDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Queues a what 1 message whose obj is the text, so the toast is shown on the handler's thread
     * rather than on this worker thread.
     */
    private void sendToast(String text) {
        Message msg = Message.obtain(this.activity.handler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    /**
     * Queues a what 3 message whose obj is the map built from the server's reply for the new
     * comment.
     */
    private void sendNewComment(HashMap map) {
        Message msg = Message.obtain(this.activity.handler, 3);
        msg.obj = map;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> kv = new HashMap<String, String>();
        // An empty account string means nobody is logged in, which sends control to the else
        // branch that opens LoginActivity.
        if (!this.activity.session.getAccount().equals("")) {
            int accountId = this.activity.session.getAccountId();
            kv.put("account_id", String.valueOf(accountId));
            kv.put("post_id", this.activity.postId);
            /* Escape backslashes and double quotes */
            String content = this.activity.commentInput.getText().toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\\"", "\\\\\\\"");
            // Backslashes are doubled before quotes are escaped, so the backslashes added in front
            // of quotes are not doubled again; for example, a"b\ becomes a\"b\\.
            kv.put("comment_content", content);

            ArrayList<UploadFile> files = new ArrayList<UploadFile>();
            for (int n = 0; n < this.activity.selectedImages.size(); ++n) {
                String filePath = (String) this.activity.selectedImages.get(n);
                File file = new File(filePath);
                // A path whose file no longer exists is skipped without notice, so the comment is
                // still sent with the remaining images, or with none.
                if (file != null && file.exists())
                    files.add(new UploadFile(file.getName(), file));
            }
            // A null or empty reply is treated as no server response and goes to the final else
            // branch.
            String result = HttpUtils.postMultipart(kv, files, "utf-8", "http://www.server.example/SportsOnline/Main/CommentCirclePost.php");

            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A status of "0" means success; any other status only shows the server's msg
                    // as a toast.
                    if (jsonObject.getString("status").equals("0")) {
                        HashMap map = new HashMap<String, String>();
                        map.put("post_id", jsonObject.getString("post_id"));
                        map.put("comment_id", jsonObject.getString("comment_id"));
                        map.put("author_id", jsonObject.getString("author_id"));
                        map.put("author_name", jsonObject.getString("author_name"));
                        map.put("author_motion_days", jsonObject.getString("author_motion_days"));
                        map.put("author_head_url", jsonObject.getString("author_head_url"));
                        map.put("comment_content", jsonObject.getString("comment_content"));
                        map.put("comment_picture_url", jsonObject.getString("comment_picture_url"));
                        map.put("comment_floor_number", jsonObject.getString("comment_floor_number"));
                        map.put("comment_date", jsonObject.getString("comment_date"));

                        sendToast(jsonObject.getString("msg"));

                        // The count is stored as a string, so it is parsed, incremented and
                        // written back, for example "12" becomes "13". This happens before message
                        // 3 is queued.
                        int count = Integer.valueOf((String)this.activity.postInfo.get("post_comment_count")) + 1;
                        this.activity.postInfo.put("post_comment_count", String.valueOf(count));

                        sendNewComment(map);
                    } else {
                        sendToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendToast(this.activity.getString(R.string.toast_json_parse_fail));
                }
                // Cleared after both a success and a rejection or parse failure, so the user can
                // try again.
                this.activity.commentInProgress = false;
            } else {
                sendToast(this.activity.getString(R.string.toast_server_response));
                this.activity.commentInProgress = false;
            }
        }
        else {
            // Not logged in: show a toast, open LoginActivity and drop the comment without sending
            // it.
            sendToast("还未登录，请先登录");
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.commentInProgress = false;
            return;
        }
    }
}
