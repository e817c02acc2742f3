/*
 * Loads a post's full detail for PostDetailActivity on its own thread. It posts the post id,
 * account id and comment mode, then branches on the reply's delete and seal flags. For a visible
 * post it rebuilds the activity's postInfo, pictureUrls, likesList and replyMap in place and
 * records lastFloorNumber. It then sends the first comment page to the handler as code 2; a
 * deleted or sealed post sends code 2 with a null payload. Parse failures send code 18 and then
 * code 1. The activity's isLoadingDetail flag is reset when the run ends.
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

class PostDetailLoader extends Thread
{
    PostDetailLoader(PostDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Code 18 has no payload and is sent only on a parse failure, always just before the code 1
     * error text.
     */
    private void sendLoadFailed()
    {
        Message.obtain(activity.handler, 18).sendToTarget();
    }

    /**
     * Code 1 carries a user-facing text in obj.
     */
    private void sendErrorMessage(String s)
    {
        Message msg = Message.obtain(activity.handler, 1);
        msg.obj = s;
        msg.sendToTarget();
    }

    /**
     * Code 2 always marks a finished detail load. A null obj means the post is deleted or sealed;
     * otherwise obj holds the first page of comment maps.
     */
    private void sendPostDetail(ArrayList arraylist)
    {
        Message msg = Message.obtain(activity.handler, 2);
        msg.obj = arraylist;
        msg.sendToTarget();
    }

    public void run()
    {
        Map params = new HashMap();
        int accountId = activity.session.getAccountId();
        // An empty postId adds no parameters, yet the request is still posted.
        if(!activity.postId.equals(""))
        {
            params.put("post_id", activity.postId);
            params.put("account_id", String.valueOf(accountId));
            params.put("view_comment_mode", String.valueOf(activity.viewCommentMode));
        }
        String response = HttpUtils.postForm(params, "utf-8", "http://www.circle-server.example/SportsOnline/Main/GetCirclePostDetail.php");
        if(response != null && !response.isEmpty())
            try
            {
                // postInfo is cleared before the reply is parsed. A parse failure therefore leaves
                // it empty or only partly filled.
                activity.postInfo.clear();
                JSONObject jResponse = new JSONObject(response);
                // Statuses are compared as strings against "1". Deletion is checked first, so a
                // post that is both deleted and sealed takes the deleted branch.
                if(jResponse.getString("post_delete_status").equals(String.valueOf(1)))
                {
                    activity.postInfo.put("post_delete_status", jResponse.getString("post_delete_status"));
                    // The deleted branch records seal status as "0" whatever the server sent. This
                    // means only one of the two flags reads "1" in postInfo.
                    activity.postInfo.put("post_seal_up_status", String.valueOf(0));
                    sendPostDetail(null);
                }
                else if (!jResponse.getString("post_seal_up_status").equals(String.valueOf(1))) {
                    // The full body is parsed only for a post that is neither deleted nor sealed.
                    // Every value is stored as a string under the server's key.
                    activity.postInfo.put("post_delete_status", jResponse.getString("post_delete_status"));
                    activity.postInfo.put("post_seal_up_status", jResponse.getString("post_seal_up_status"));
                    activity.postInfo.put("post_id", jResponse.getString("post_id"));
                    activity.postInfo.put("circle_id", jResponse.getString("circle_id"));
                    activity.postInfo.put("post_title", jResponse.getString("post_title"));
                    activity.postInfo.put("post_content", jResponse.getString("post_content"));
                    activity.postInfo.put("post_date", jResponse.getString("post_date"));
                    activity.postInfo.put("post_address", jResponse.getString("post_address"));
                    activity.postInfo.put("post_rule_status", jResponse.getString("post_rule_status"));
                    activity.postInfo.put("post_recommend_status", jResponse.getString("post_recommend_status"));
                    activity.postInfo.put("post_essence_status", jResponse.getString("post_essence_status"));
                    activity.postInfo.put("post_help_status", jResponse.getString("post_help_status"));
                    activity.postInfo.put("post_hot_status", jResponse.getString("post_hot_status"));
                    activity.postInfo.put("post_new_status", jResponse.getString("post_new_status"));
                    activity.postInfo.put("post_original_status", jResponse.getString("post_original_status"));
                    activity.postInfo.put("post_top_status", jResponse.getString("post_top_status"));
                    activity.postInfo.put("post_author_id", jResponse.getString("post_author_id"));
                    activity.postInfo.put("post_author_name", jResponse.getString("post_author_name"));
                    activity.postInfo.put("post_author_head_url", jResponse.getString("post_author_head_url"));
                    activity.postInfo.put("post_author_motion_days", jResponse.getString("post_author_motion_days"));
                    activity.postInfo.put("post_author_position", jResponse.getString("post_author_position"));
                    activity.postInfo.put("post_comment_count", jResponse.getString("post_comment_count"));
                    activity.postInfo.put("post_likes_count", jResponse.getString("post_likes_count"));
                    activity.postInfo.put("post_collect_already", jResponse.getString("post_collect_already"));
                    activity.postInfo.put("post_likes_already", jResponse.getString("post_likes_already"));
                    activity.postInfo.put("post_reports_already", jResponse.getString("post_reports_already"));
                    // Picture URLs are replaced wholesale and kept in server order.
                    activity.pictureUrls.clear();
                    JSONArray pictureList = jResponse.getJSONArray("picture_list");
                    for(int i = 0; i < pictureList.length(); i++)
                    {
                        JSONObject pictureUrl = (JSONObject)pictureList.get(i);
                        activity.pictureUrls.add(pictureUrl.getString("picture_list_url"));
                    }

                    // The likes list is also rebuilt from scratch. Each user is a map of account
                    // id and avatar URL.
                    activity.likesList.clear();
                    JSONArray likesList = jResponse.getJSONArray("post_likes_list");
                    for(int i = 0; i < likesList.length(); i++)
                    {
                        JSONObject likesUserInfo = (JSONObject)likesList.get(i);
                        HashMap user = new HashMap();
                        user.put("post_likes_list_account_id", likesUserInfo.getString("post_likes_list_account_id"));
                        user.put("post_likes_list_head_url", likesUserInfo.getString("post_likes_list_head_url"));
                        activity.likesList.add(user);
                    }

                    // This page of comments goes to the handler as the message payload. It does
                    // not go through a shared field.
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
                        // lastFloorNumber takes the floor of the final comment, parsed as an int.
                        // With an empty comment_list it keeps its previous value.
                        if(i == commentList.length() - 1)
                            activity.lastFloorNumber = commentInfo.getInt("comment_list_comment_floor_number");
                    }

                    // Unlike CommentListLoader, this clears replyMap first, so afterwards it holds
                    // only the replies from this response.
                    activity.replyMap.clear();
                    JSONArray replayList = jResponse.getJSONArray("replay_comment_list");
                    for(int i = 0; i < replayList.length(); i++)
                    {
                        JSONObject replayInfo = (JSONObject)replayList.get(i);
                        // The first reply for a comment id creates and stores that id's list;
                        // later replies append to it. For example, ids 3, 3 and 5 leave two lists
                        // holding two replies and one reply.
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

                    // Only the comments travel in the message. Post fields, pictures, likes and
                    // replies reach the activity through the collections filled above.
                    sendPostDetail(mCommentList);
                }
                else {
                    // The sealed branch records delete status as "0" and keeps the server's seal
                    // status, then reports no content.
                    activity.postInfo.put("post_delete_status", String.valueOf(0));
                    activity.postInfo.put("post_seal_up_status", jResponse.getString("post_seal_up_status"));
                    sendPostDetail(null);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                // The failure code is sent before the error text, so the handler receives 18 and
                // then 1.
                sendLoadFailed();
                sendErrorMessage(activity.getString(R.string.analysis_error));
            }
        else
            sendErrorMessage(activity.getString(R.string.get_post_comment_error));
        // This flag is cleared on every path that returns normally, including an empty reply and a
        // parse failure.
        activity.isLoadingDetail = false;
    }

    final PostDetailActivity activity;
}
