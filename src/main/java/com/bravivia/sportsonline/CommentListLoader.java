/*
 * Loads one page of comments for the post open in PostDetailActivity on its own thread. The
 * request is built from the activity's postId, session account, comment mode and the floor number
 * of the first or last loaded comment. The reply is parsed in three ways: post status fields are
 * written straight into the activity's postInfo, replies are merged into its replyMap, and the new
 * comment maps are sent to the activity's handler as message code 5. Failures send code 1 with a
 * text message instead.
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

class CommentListLoader extends Thread
{
    CommentListLoader(PostDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Code 1 carries only a user-facing text in obj. It is used both for an empty reply and for a
     * parse failure.
     */
    private void sendErrorMessage(String s)
    {
        Message msg = Message.obtain(activity.handler, 1);
        msg.obj = s;
        msg.sendToTarget();
    }

    /**
     * Code 5 carries the freshly parsed page of comments. It does not carry the activity's whole
     * list.
     */
    private void sendCommentList(ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 5);
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    public void run()
    {
        Map params = new HashMap();
        int accountId = activity.session.getAccountId();
        // When postId is empty, no parameters are added, but the request is still posted with an
        // empty map.
        if(!activity.postId.equals(""))
        {
            params.put("post_id", activity.postId);
            params.put("account_id", String.valueOf(accountId));
            params.put("view_comment_mode", String.valueOf(activity.viewCommentMode));
            // The server pages relative to the floor number of the first or last loaded comment
            if(activity.refreshingTop && !activity.loadingMore)
            {
                // A top refresh anchors on the first comment the activity holds. With no comments
                // loaded, floor_number is omitted and only refresh_status 1 is sent.
                if(activity.comments.size() > 0)
                    params.put("floor_number", (String)((HashMap)activity.comments.get(0)).get("comment_list_comment_floor_number"));
                params.put("refresh_status", String.valueOf(1));
            } else
            if(!activity.refreshingTop && activity.loadingMore)
            {
                // Loading more anchors on the last loaded comment and sends refresh_status 0. If
                // both flags are set or both are clear, neither floor_number nor refresh_status is
                // sent.
                if(activity.comments.size() > 0)
                    params.put("floor_number", (String)((HashMap)activity.comments.get(activity.comments.size() - 1)).get("comment_list_comment_floor_number"));
                params.put("refresh_status", String.valueOf(0));
            }
        }
        String response = HttpUtils.postForm(params, "utf-8", "http://www.circle-server.example/SportsOnline/Main/GetCirclePostComment.php");
        // A null or empty reply skips parsing and sends the fetch-error text instead.
        if(response != null && !response.isEmpty())
            try
            {
                JSONObject jResponse = new JSONObject(response);
                // These four entries overwrite postInfo from this worker thread. Any other
                // postInfo entries are left as they were.
                activity.postInfo.put("post_id", jResponse.getString("post_id"));
                activity.postInfo.put("post_delete_status", jResponse.getString("post_delete_status"));
                activity.postInfo.put("post_seal_up_status", jResponse.getString("post_seal_up_status"));
                activity.postInfo.put("post_comment_count", jResponse.getString("post_comment_count"));
                // Each comment becomes a map keyed by the server's own field names, with every
                // value kept as a string. This includes counts and the floor number that later
                // requests reuse as an anchor.
                ArrayList mCommentList = new ArrayList();
                JSONArray commentList = jResponse.getJSONArray("comment_list");
                for(int i = 0; i < commentList.length(); i++)
                {
                    JSONObject commentInfo = (JSONObject)commentList.get(i);
                    HashMap comment = new HashMap();
                    comment.put("comment_list_comment_id", commentInfo.getString("comment_list_comment_id"));
                    comment.put("comment_list_author_id", commentInfo.getString("comment_list_author_id"));
                    comment.put("comment_list_author_name", commentInfo.getString("comment_list_author_name"));
                    comment.put("comment_list_author_motion_days", commentInfo.getString("comment_list_author_motion_days"));
                    comment.put("comment_list_author_head_url", commentInfo.getString("comment_list_author_head_url"));
                    comment.put("comment_list_author_position", commentInfo.getString("comment_list_author_position"));
                    comment.put("comment_list_comment_content", commentInfo.getString("comment_list_comment_content"));
                    comment.put("comment_list_comment_picture_url", commentInfo.getString("comment_list_comment_picture_url"));
                    comment.put("comment_list_comment_floor_number", commentInfo.getString("comment_list_comment_floor_number"));
                    comment.put("comment_list_comment_date", commentInfo.getString("comment_list_comment_date"));
                    comment.put("comment_list_comment_delete_status", commentInfo.getString("comment_list_comment_delete_status"));
                    comment.put("comment_list_comment_seal_up_status", commentInfo.getString("comment_list_comment_seal_up_status"));
                    comment.put("comment_list_replay_count", commentInfo.getString("comment_list_replay_count"));
                    comment.put("comment_list_likes_count", commentInfo.getString("comment_list_likes_count"));
                    comment.put("comment_list_likes_already", commentInfo.getString("comment_list_likes_already"));
                    comment.put("comment_list_reports_already", commentInfo.getString("comment_list_reports_already"));
                    mCommentList.add(comment);
                }

                // Replies are grouped in activity.replyMap by the comment id they belong to. The
                // map is not cleared here, so each page's replies are appended to any list already
                // held for that id.
                JSONArray replayList = jResponse.getJSONArray("replay_comment_list");
                for(int i = 0; i < replayList.length(); i++)
                {
                    JSONObject replayInfo = (JSONObject)replayList.get(i);
                    // The first reply seen for an id creates and stores its list before adding to
                    // it; later replies reuse that list. For example, replies for ids 7, 7 and 9
                    // leave id 7 with two entries and id 9 with one.
                    if(activity.replyMap.get(replayInfo.getInt("replay_comment_list_comment_id")) == null)
                    {
                        ArrayList list = new ArrayList();
                        activity.replyMap.put(replayInfo.getInt("replay_comment_list_comment_id"), list);
                        HashMap replay = new HashMap();
                        replay.put("replay_comment_list_replay_id", replayInfo.getString("replay_comment_list_replay_id"));
                        replay.put("replay_comment_list_src_account_id", replayInfo.getString("replay_comment_list_src_account_id"));
                        replay.put("replay_comment_list_src_name", replayInfo.getString("replay_comment_list_src_name"));
                        replay.put("replay_comment_list_dst_account_id", replayInfo.getString("replay_comment_list_dst_account_id"));
                        replay.put("replay_comment_list_dst_name", replayInfo.getString("replay_comment_list_dst_name"));
                        replay.put("replay_comment_list_replay_content", replayInfo.getString("replay_comment_list_replay_content"));
                        list.add(replay);
                    } else
                    {
                        ArrayList list = (ArrayList)activity.replyMap.get(replayInfo.getInt("replay_comment_list_comment_id"));
                        HashMap replay = new HashMap();
                        replay.put("replay_comment_list_replay_id", replayInfo.getString("replay_comment_list_replay_id"));
                        replay.put("replay_comment_list_src_account_id", replayInfo.getString("replay_comment_list_src_account_id"));
                        replay.put("replay_comment_list_src_name", replayInfo.getString("replay_comment_list_src_name"));
                        replay.put("replay_comment_list_dst_account_id", replayInfo.getString("replay_comment_list_dst_account_id"));
                        replay.put("replay_comment_list_dst_name", replayInfo.getString("replay_comment_list_dst_name"));
                        replay.put("replay_comment_list_replay_content", replayInfo.getString("replay_comment_list_replay_content"));
                        list.add(replay);
                    }
                }

                // Only the comment page travels in the message. Post fields and replies reach the
                // activity through the shared fields already written above.
                sendCommentList(mCommentList);
            }
            catch(JSONException e)
            {
                // A JSONException partway through keeps whatever postInfo and replyMap writes were
                // already made. It sends the parse-error text, and no comment list is sent.
                e.printStackTrace();
                sendErrorMessage(activity.getString(R.string.analysis_error));
            }
        else
            sendErrorMessage(activity.getString(R.string.get_post_comment_error));
    }

    final PostDetailActivity activity;
}
