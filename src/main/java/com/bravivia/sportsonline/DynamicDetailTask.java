/*
 * Fetches one dynamic's full detail on a worker thread: its fields, likers, first comment page and
 * replies. It writes these straight into the activity's shared state, then posts message code 2.
 * detailMap receives the dynamic's fields, likers and replayMap are cleared and rebuilt, and
 * lastFloorNumber is set to the last comment's floor for later page requests. The comment list
 * itself travels as the message object. A deleted or sealed dynamic instead sends code 2 with a
 * null object, and errors become toast strings with code 1.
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

//获取动态详情的线程
class DynamicDetailTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	DynamicDetailTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象显示Toast
	private void showToast(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	//通过Handler对象更新动态详情
	private void notifyDetailLoaded(ArrayList<HashMap<String, String>> commentList) {
		Message msg = Message.obtain(activity.handler, 2);
		msg.obj = commentList;
		msg.sendToTarget();
	}
	@Override
	public void run() {
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
		mapParams.put("dynamic_id", activity.dynamicId);
		
		//send request
		String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/GetDynamicDetail.php");
        if (jsonString != null && !jsonString.isEmpty()) {
        	try {
        		JSONObject jsonObject = new JSONObject(jsonString);
        		
        		// A reply for another dynamic than the one now shown changes nothing and posts
        		// nothing, not even a toast.
        		if (jsonObject.getString("dynamic_id").equals(activity.dynamicId)) {
        			// Status flags arrive as strings and are compared with "1". Delete is checked
        			// before seal, so a dynamic that is both records only delete_status. Just that
        			// one key is written, and any other detailMap entries from an earlier load
        			// stay as they were.
        			if (jsonObject.getString("delete_status").equals(String.valueOf(1))) {
        				activity.detailMap.put("delete_status", jsonObject.getString("delete_status"));
        				notifyDetailLoaded((ArrayList<HashMap<String, String>>)null);
        			} else if (jsonObject.getString("seal_up_status").equals(String.valueOf(1))) {
        				activity.detailMap.put("seal_up_status", jsonObject.getString("seal_up_status"));
        				notifyDetailLoaded((ArrayList<HashMap<String, String>>)null);
        			} else {
        				activity.detailMap.put("delete_status", jsonObject.getString("delete_status"));
            			activity.detailMap.put("seal_up_status", jsonObject.getString("seal_up_status"));
            			activity.detailMap.put("account_id", jsonObject.getString("account_id"));
            			activity.detailMap.put("nick_name", jsonObject.getString("nick_name"));
            			activity.detailMap.put("head_url", jsonObject.getString("head_url"));
            			activity.detailMap.put("motion_days", jsonObject.getString("motion_days"));
            			activity.detailMap.put("follow_already", jsonObject.getString("follow_already"));
            			activity.detailMap.put("dynamic_content", jsonObject.getString("dynamic_content"));
                    	activity.detailMap.put("dynamic_picture", jsonObject.getString("dynamic_picture"));
                    	activity.detailMap.put("published_date", jsonObject.getString("published_date"));
                    	activity.detailMap.put("published_address", jsonObject.getString("published_address"));
                    	activity.detailMap.put("floor_count", jsonObject.getString("floor_count"));
                    	activity.detailMap.put("like_count", jsonObject.getString("like_count"));
                    	activity.detailMap.put("like_already", jsonObject.getString("like_already"));
                    	activity.detailMap.put("report_already", jsonObject.getString("report_already"));
                    	
                    	//更新点赞用户列表
                    	activity.likers.clear();
                    	JSONArray likeArray = jsonObject.getJSONArray("like_list");
                    	for (int j = 0; j < likeArray.length(); j++) {
                    		JSONObject like_item = (JSONObject)likeArray.get(j);
                    		HashMap<String, String> likeUser = new HashMap<String, String>();
                    		likeUser.put("like_account_id", like_item.getString("like_account_id"));
	        				likeUser.put("like_head_url", like_item.getString("like_head_url"));
	        				activity.likers.add(likeUser);
                    	}
                    	//更新评论列表
                    	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    	JSONArray commentArray = jsonObject.getJSONArray("comment_list");
                    	// Builds the same per-comment string map as the paging task; a single
                    	// missing field throws and aborts the whole load.
                    	for (int j = 0; j < commentArray.length(); j++) {
	        				JSONObject comment_item = (JSONObject)commentArray.get(j);
	        				
	        				HashMap<String, String> commentInfo = new HashMap<String, String>();
	        				commentInfo.put("comment_id", comment_item.getString("comment_id"));
	        				commentInfo.put("comment_account_id", comment_item.getString("comment_account_id"));
	        				commentInfo.put("comment_nick_name", comment_item.getString("comment_nick_name"));
	        				commentInfo.put("comment_head_url", comment_item.getString("comment_head_url"));
	        				commentInfo.put("comment_motion_days", comment_item.getString("comment_motion_days"));
	        				commentInfo.put("comment_content", comment_item.getString("comment_content"));
	        				commentInfo.put("floor_number", comment_item.getString("floor_number"));
	        				commentInfo.put("comment_date", comment_item.getString("comment_date"));
	        				//获取评论的状态信息
	        				commentInfo.put("delete_status", comment_item.getString("delete_status"));
	        				commentInfo.put("seal_up_status", comment_item.getString("seal_up_status"));
	        				//回复数
	        				commentInfo.put("comment_replay_count", comment_item.getString("comment_replay_count"));
	        				//获取评论的点赞个数
	        				commentInfo.put("comment_like_count", comment_item.getString("comment_like_count"));
	        				//获取用户是否举报，点赞信息
	        				commentInfo.put("comment_report_already", comment_item.getString("comment_report_already"));
	        				commentInfo.put("comment_like_already", comment_item.getString("comment_like_already"));
	        				
	        				//添加到评论列表
	        				list.add(commentInfo);
	        				
	        				//更新楼层数
	        				if (j == commentArray.length() - 1) {
	        					// Takes the floor of the final array entry, whatever order the
	        					// server uses; with an empty comment_list, lastFloorNumber keeps
	        					// its old value. Floors 1, 2, 5 leave it at 5, which
	        					// CommentListTask then sends as last_floor_number.
	        					activity.lastFloorNumber = comment_item.getInt("floor_number");
	        				}
                    	}
                    	
                    	// Cleared just before the rebuild, so a full load replaces all replies,
                    	// whereas the paging task only appends to this map.
                    	activity.replayMap.clear();
                    	//更新回复列表
                    	JSONArray replayArray = jsonObject.getJSONArray("replay_list");
                    	// Replies are grouped by replay_comment_id: the first one for a comment
                    	// creates its list, and later ones are appended to it.
                    	for (int j = 0; j < replayArray.length(); j++) {
	        				JSONObject replay_item = (JSONObject)replayArray.get(j);
	        				
	        				if (activity.replayMap.get((int)replay_item.getInt("replay_comment_id")) == null) {//若该评论无回复
	        					ArrayList<HashMap<String, String>> sublist = new ArrayList<HashMap<String, String>>();
	        					activity.replayMap.put((int)replay_item.getInt("replay_comment_id"), sublist);
	        					
	        					HashMap<String, String> replay = new HashMap<String, String>();
	        					replay.put("replay_id", replay_item.getString("replay_id"));
	        					replay.put("replay_src_account_id", replay_item.getString("replay_src_account_id"));
	        					replay.put("replay_src_nick_name", replay_item.getString("replay_src_nick_name"));
	        					replay.put("replay_dst_account_id", replay_item.getString("replay_dst_account_id"));
	        					replay.put("replay_dst_nick_name", replay_item.getString("replay_dst_nick_name"));
	        					replay.put("replay_content", replay_item.getString("replay_content"));
	        					
	        					sublist.add(replay);
	        				} else {
	        					ArrayList<HashMap<String, String>> sublist = activity.replayMap.get((int)replay_item.getInt("replay_comment_id"));
	        					HashMap<String, String> replay = new HashMap<String, String>();
	        					replay.put("replay_id", replay_item.getString("replay_id"));
	        					replay.put("replay_src_account_id", replay_item.getString("replay_src_account_id"));
	        					replay.put("replay_src_nick_name", replay_item.getString("replay_src_nick_name"));
	        					replay.put("replay_dst_account_id", replay_item.getString("replay_dst_account_id"));
	        					replay.put("replay_dst_nick_name", replay_item.getString("replay_dst_nick_name"));
	        					replay.put("replay_content", replay_item.getString("replay_content"));
	        					
	        					sublist.add(replay);
	        				}
	        			}
                    	
                    	// Posted last, after detailMap, likers, lastFloorNumber and replayMap have
                    	// all been written, so the receiver of code 2 reads the new values.
                    	notifyDetailLoaded(list);
        			}
        		}
        	} catch (JSONException e) {
				// A JSON error can occur after some shared fields were already overwritten; those
				// writes are not rolled back.
				e.printStackTrace();
				showToast(activity.getString(R.string.string_json_error_msg));
        	}
        } else {//无服务器返回消息
			showToast(activity.getString(R.string.string_net_error_msg));
		}
	}
}
