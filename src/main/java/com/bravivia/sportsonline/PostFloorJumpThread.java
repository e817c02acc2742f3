/*
 * Fetches the comments around a floor number typed by the user and replaces the activity's comment
 * and reply data with them. run posts the post id, the account id and the floorEdit text. It
 * copies the post's status fields and the floor the server settled on into the activity. It then
 * builds one string map per comment and groups replies by their comment id in activity.replyMap.
 * The comment list goes to the handler as what 4, and errors go as toasts (what 1).
 * floorJumpRunning is cleared after each reply, parse failure or empty response.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class PostFloorJumpThread extends Thread {

    final PostDetailActivity activity;
    PostFloorJumpThread(PostDetailActivity activity) {
        this.activity = activity;
    }

    private void sendToast(String text) {
        Message msg = Message.obtain(this.activity.handler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    /**
     * Hands the freshly built comment list to the handler as a what 4 message.
     */
    private void sendCommentList(ArrayList commentList) {
        Message msg = Message.obtain(this.activity.handler, 4);
        msg.obj = commentList;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> kv = new HashMap<String, String>();
        int accountId = this.activity.session.getAccountId();
        // When postId is empty no fields are added, yet the request below is still sent with an
        // empty form.
        if (!this.activity.postId.equals("")) {
            kv.put("post_id", this.activity.postId);
            kv.put("account_id", String.valueOf(accountId));
            // The floor is sent as the raw text of the edit box, without parsing or range checks
            // on this side.
            kv.put("floor_number", this.activity.floorEdit.getText().toString());
        }
        String result = HttpUtils.postForm(kv, "utf-8", "http://www.server.example/SportsOnline/Main/CirclePostJumpGotoFloor.php");
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                // These postInfo fields are written before the lists are parsed. If a later key is
                // missing, they stay updated even though no comment list is sent.
                this.activity.postInfo.put("post_id", jsonObject1.getString("post_id"));
                this.activity.postInfo.put("post_delete_status", jsonObject1.getString("post_delete_status"));
                this.activity.postInfo.put("post_seal_up_status", jsonObject1.getString("post_seal_up_status"));
                this.activity.postInfo.put("post_comment_count", jsonObject1.getString("post_comment_count"));
                // The floor actually returned by the server is kept, which may differ from the
                // number that was typed.
                this.activity.targetFloor = jsonObject1.getString("floor_number");

                // Each entry is a map keyed by the comment_list_ names. getString turns numeric
                // JSON values into strings, so every value is a String.
                ArrayList commentList = new ArrayList<HashMap>();
                JSONArray jsonArray1 = jsonObject1.getJSONArray("comment_list");
                // lastFloorNumber is taken only from the final element, so an empty comment_list
                // leaves its previous value in place.
                for (int n = 0; n < jsonArray1.length(); ++n) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray1.get(n);
                    HashMap it = new HashMap<String, String>();
                    it.put("comment_list_comment_id", jsonObject2.getString("comment_list_comment_id"));
                    it.put("comment_list_author_id", jsonObject2.getString("comment_list_author_id"));
                    it.put("comment_list_author_name", jsonObject2.getString("comment_list_author_name"));
                    it.put("comment_list_author_motion_days", jsonObject2.getString("comment_list_author_motion_days"));
                    it.put("comment_list_author_head_url", jsonObject2.getString("comment_list_author_head_url"));
                    it.put("comment_list_author_position", jsonObject2.getString("comment_list_author_position"));
                    it.put("comment_list_comment_content", jsonObject2.getString("comment_list_comment_content"));
                    it.put("comment_list_comment_picture_url", jsonObject2.getString("comment_list_comment_picture_url"));
                    it.put("comment_list_comment_floor_number", jsonObject2.getString("comment_list_comment_floor_number"));
                    it.put("comment_list_comment_date", jsonObject2.getString("comment_list_comment_date"));
                    it.put("comment_list_comment_delete_status", jsonObject2.getString("comment_list_comment_delete_status"));
                    it.put("comment_list_comment_seal_up_status", jsonObject2.getString("comment_list_comment_seal_up_status"));
                    it.put("comment_list_replay_count", jsonObject2.getString("comment_list_replay_count"));
                    it.put("comment_list_likes_count", jsonObject2.getString("comment_list_likes_count"));
                    it.put("comment_list_likes_already", jsonObject2.getString("comment_list_likes_already"));
                    it.put("comment_list_reports_already", jsonObject2.getString("comment_list_reports_already"));
                    commentList.add(it);
                    /* Remember the floor of the last comment */
                    if (n == jsonArray1.length() - 1)
                        this.activity.lastFloorNumber = jsonObject2.getInt("comment_list_comment_floor_number");
                }

                // Cleared first so replies from a previously shown page do not mix with this page.
                // Keys are Integer comment ids.
                this.activity.replyMap.clear();
                JSONArray jsonArray2 = jsonObject1.getJSONArray("replay_comment_list");
                for (int n = 0; n < jsonArray2.length(); ++n) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(n);
                    // The first reply seen for a comment id creates that id's list, and later
                    // replies append to it in array order. For example, replies for ids 7, 7 and 9
                    // give 7 → two entries and 9 → one.
                    if (this.activity.replyMap.get(jsonObject2.getInt("replay_comment_list_comment_id")) == null) {
                        ArrayList comments = new ArrayList<HashMap>();
                        this.activity.replyMap.put(
                                jsonObject2.getInt("replay_comment_list_comment_id"),
                                comments
                        );
                        HashMap it = new HashMap<String, String>();
                        it.put("replay_comment_list_replay_id", jsonObject2.getString("replay_comment_list_replay_id"));
                        it.put("replay_comment_list_src_account_id", jsonObject2.getString("replay_comment_list_src_account_id"));
                        it.put("replay_comment_list_src_name",  jsonObject2.getString("replay_comment_list_src_name"));
                        it.put("replay_comment_list_dst_account_id", jsonObject2.getString("replay_comment_list_dst_account_id"));
                        it.put("replay_comment_list_dst_name", jsonObject2.getString("replay_comment_list_dst_name"));
                        it.put("replay_comment_list_replay_content", jsonObject2.getString("replay_comment_list_replay_content"));
                        comments.add(it);
                    }
                    else {
                        // Same reply map as the branch above, added to the existing list for this
                        // comment id.
                        ArrayList comments = (ArrayList)this.activity.replyMap.get(jsonObject2.getInt("replay_comment_list_comment_id"));
                        HashMap it = new HashMap<String, String>();
                        it.put("replay_comment_list_replay_id", jsonObject2.getString("replay_comment_list_replay_id"));
                        it.put("replay_comment_list_src_account_id", jsonObject2.getString("replay_comment_list_src_account_id"));
                        it.put("replay_comment_list_src_name",  jsonObject2.getString("replay_comment_list_src_name"));
                        it.put("replay_comment_list_dst_account_id", jsonObject2.getString("replay_comment_list_dst_account_id"));
                        it.put("replay_comment_list_dst_name", jsonObject2.getString("replay_comment_list_dst_name"));
                        it.put("replay_comment_list_replay_content", jsonObject2.getString("replay_comment_list_replay_content"));
                        comments.add(it);
                    }
                }

                // Reached only after both arrays parse fully; a JSONException anywhere above skips
                // the list update and shows a toast instead.
                sendCommentList(commentList);
            }
            catch (JSONException e) {
                e.printStackTrace();
                sendToast(this.activity.getString(R.string.toast_json_parse_fail));
            }
            // Cleared after both a parsed reply and a parse failure, so another jump can start.
            this.activity.floorJumpRunning = false;
        }
        else {
            sendToast(this.activity.getString(R.string.toast_server_response));
            this.activity.floorJumpRunning = false;
        }
    }
}
