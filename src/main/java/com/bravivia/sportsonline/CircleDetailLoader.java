/*
 * Background thread that loads a circle's detail page. It posts circle_id as a UTF-8 form to the
 * backend and parses the JSON reply. It writes memberNames, memberAvatars and topPosts straight
 * into the activity, then hands the post list to the activity's loader handler as message 2. A
 * zero circleId, a null or empty reply, or any JSONException is sent instead as a LOAD_ERROR
 * message carrying a text. It also leaves the last post's post_id in activity.circleName, and
 * CirclePostListLoader sends that value as last_post_id to fetch the next page.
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

// 获取圈子基本信息和推荐信息
class CircleDetailLoader extends Thread {
	final CircleDetialActivity activity; 

	CircleDetailLoader(CircleDetialActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reuses CirclePostListLoader's LOAD_ERROR code (1), so the handler treats errors from both
	 * loaders alike; msg.obj carries the text to show.
	 */
	private void sendError(String errInfo) {
		Message msg = Message.obtain(activity.loader, CirclePostListLoader.LOAD_ERROR);
		msg.obj = errInfo;
		msg.sendToTarget();
	}

	/**
	 * Code 2 marks this first page, while CirclePostListLoader answers with LOAD_POSTLIST (3); the
	 * list holds HashMap<String,Object> entries.
	 */
	private void sendPosts(ArrayList posts) {
		// 2：圈子数据加载完成
		Message msg = Message.obtain(activity.loader, 2);
		msg.obj = posts;
		msg.sendToTarget();
	}

	public void run() {
		// post
		Map<String, String> postMap = new HashMap<String, String>();
		String strUrl = "";
		String result = "";

		// A circleId of 0 means no circle is set, so nothing is fetched and the fixed error text
		// is sent at once.
		if (activity.circleId != 0) {
			postMap.put("circle_id", String.valueOf(activity.circleId));
			strUrl = "http://www.backend.example/SportsOnline/Main/UpdateCircleData.php";
			result = HttpUtils.postForm(postMap, "utf-8", strUrl);
			
			// A null or empty reply is reported as a network error; only a non-empty body reaches
			// the JSON parser.
			if (result != null && !result.isEmpty()) {
				try {
					// JSON
					JSONObject jsonObj = new JSONObject(result);
					// 开始解析
					JSONArray adminItems = jsonObj.getJSONArray("admin_list");
					// Each list is cleared before it is refilled, so a reload replaces entries
					// rather than appending. If parsing throws midway, the lists keep only what
					// was added up to that point.
					activity.memberNames.clear();
					for (int index = 0; index < adminItems.length(); index++) {
						JSONObject item = (JSONObject) adminItems.get(index);
						activity.memberNames.add(item.getString("admin_name"));
					}
					JSONArray avatarItems = jsonObj.getJSONArray("talent_list");
					activity.memberAvatars.clear();
					for (int index = 0; index < avatarItems.length(); index++) {
						JSONObject item = (JSONObject) avatarItems.get(index);
						activity.memberAvatars.add(item.getString("talent_head_url"));
					}
					
					JSONArray topItems = jsonObj.getJSONArray("top_post_list");
					activity.topPosts.clear();
					for (int index = 0; index < topItems.length(); index++) {
						JSONObject item = (JSONObject) topItems.get(index);
						// Top posts keep only the id, the title and seven status flags, all as
						// strings, and go into the activity directly rather than through the
						// handler.
						HashMap<String, String> post = new HashMap<String, String>();
						post.put("post_id", item.getString("post_id"));
						post.put("post_title", item.getString("post_title"));
						post.put("post_rule_status", item.getString("post_rule_status"));
						post.put("post_recommend_status", item.getString("post_recommend_status"));
						post.put("post_essence_status", item.getString("post_essence_status"));
						post.put("post_help_status", item.getString("post_help_status"));
						post.put("post_hot_status", item.getString("post_hot_status"));
						post.put("post_new_status", item.getString("post_new_status"));
						post.put("post_original_status", item.getString("post_original_status"));
						activity.topPosts.add(post);
					}
					
					JSONArray postItems = jsonObj.getJSONArray("post_list");
					ArrayList posts = new ArrayList();
					for (int index = 0; index < postItems.length(); index++) {
						JSONObject item = (JSONObject) postItems.get(index);
						// Regular posts also carry author, date, comment count and a picture_list
						// of URL strings, so the map is Object-typed. Any missing key makes
						// getString throw, which drops the whole page.
						HashMap<String, Object> post = new HashMap<String, Object>();
						post.put("post_id", item.getString("post_id"));
						post.put("post_title", item.getString("post_title"));
						post.put("post_rule_status", item.getString("post_rule_status"));
						post.put("post_recommend_status", item.getString("post_recommend_status"));
						post.put("post_essence_status", item.getString("post_essence_status"));
						post.put("post_help_status", item.getString("post_help_status"));
						post.put("post_hot_status", item.getString("post_hot_status"));
						post.put("post_new_status", item.getString("post_new_status"));
						post.put("post_original_status", item.getString("post_original_status"));
						post.put("author_name", item.getString("author_name"));
						post.put("post_date", item.getString("post_date"));
						post.put("post_comment_count", item.getString("post_comment_count"));
						
						JSONArray pictureItems = item.getJSONArray("picture_list");
						ArrayList pictures = new ArrayList();
						for (int pictureIndex = 0; pictureIndex < pictureItems.length(); pictureIndex++) {
							JSONObject pictureItem = (JSONObject) pictureItems.get(pictureIndex);
							pictures.add(pictureItem.getString("picture_url"));
						}
						post.put("picture_list", pictures);
						posts.add(post);
						// Example: with three posts, index 2 is the last, so circleName becomes
						// that post's post_id. An empty post_list leaves circleName unchanged.
						if (index == postItems.length() - 1) { // 最后一个
							activity.circleName = item.getString("post_id");
						}
					}
					// Sent only after every post has parsed; the handler still receives the list
					// when it is empty.
					sendPosts(posts);
				} catch (JSONException e) {
					e.printStackTrace();
					sendError(activity.getString(R.string.sysErr));
				}
			} else {
				sendError(activity.getString(R.string.networkErr));
			}
		} else {
			sendError("圈id空");
		}
	}
}
