/*
 * Background thread that fetches the next page of a circle's posts. It sends circle_id and
 * last_post_id, taken from activity.circleName, which holds the post_id of the last post loaded.
 * Each post is parsed into a map and the list goes to the activity's loader handler as
 * LOAD_POSTLIST. A null or empty reply or bad JSON becomes a LOAD_ERROR text. After each non-empty
 * page, circleName moves to the new last post_id, so repeated runs walk further down the list.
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

class CirclePostListLoader extends Thread {
	final CircleDetialActivity activity;
	
	/**
	 * Message codes for activity.loader; CircleDetailLoader sends LOAD_ERROR too, and uses 2 for
	 * its first page.
	 */
	static public final int LOAD_ERROR = 1;
	static public final int LOAD_POSTLIST = 3;

	CirclePostListLoader(CircleDetialActivity activity) {
		this.activity = activity;
	}

	private void sendError(String errInfo) {
		Message msg = Message.obtain(activity.loader, LOAD_ERROR);
		msg.obj = errInfo;
		msg.sendToTarget();
	}

	private void sendPosts(ArrayList posts) {
		Message msg = Message.obtain(activity.loader, LOAD_POSTLIST);
		msg.obj = posts;
		msg.sendToTarget();
	}

	public void run() {
		// post
		Map<String, String> postMap = new HashMap<String, String>();
		String strUrl = "";
		String result = "";

		// With circleId 0 neither field is put, and the request goes out with an empty form.
		if (activity.circleId != 0) {
			postMap.put("circle_id", String.valueOf(activity.circleId));
			postMap.put("last_post_id", activity.circleName);
		}
		
		strUrl = "http://www.backend.example/SportsOnline/Main/GetCirclePostList.php";
		result = HttpUtils.postForm(postMap, "utf-8", strUrl);
		
		if (result != null && !result.isEmpty()) {
			try {
				// JSON
				JSONObject jsonObj = new JSONObject(result);
				// 开始解析
				JSONArray postItems = jsonObj.getJSONArray("post_list");
				// Each map holds the same keys as a CircleDetailLoader post, so the handler can
				// treat both pages alike.
				ArrayList posts = new ArrayList();
				for (int index = 0; index < postItems.length(); index++) {
					JSONObject item = (JSONObject) postItems.get(index);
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
					// Only a non-empty page moves the cursor; an empty post_list leaves circleName
					// as it is, so the next run asks from the same point.
					if (index == postItems.length() - 1) { // 最后一个
						activity.circleName = item.getString("post_id");
					}
				}
				sendPosts(posts);
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(activity.getString(R.string.sysErr));
			}
		} else {
			sendError(activity.getString(R.string.networkErr));
		}
	}
}
