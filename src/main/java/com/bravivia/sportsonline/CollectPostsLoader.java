/*
 * Fetches one page of the user's collected posts on a background thread and reports the result to
 * the activity's postClickHandler through Android messages. run posts the account id and a paging
 * cursor, which it takes from the last entry of the activity's posts list. It then turns each JSON
 * entry into a HashMap of string and int fields plus a list of picture URLs. The server's
 * last_collect_id is written to pendingIndex before the page is sent, so the handler can read it
 * when it decides between replacing and appending. A parsed page is sent with what 2; a null,
 * empty or unparsable response sends an error text with what 1.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by TopicRefreshListener when the activity's mode is 2, once for each pull-down or
 * load-more.
 */
class CollectPostsLoader extends Thread {
	final MyTopicActivity topicActivity;
	CollectPostsLoader(MyTopicActivity activity) {
		super();
		this.topicActivity = activity;
	}

	/**
	 * what 1 makes the handler show obj as a toast.
	 */
	private void sendToast(String text) {
		Message message = Message.obtain(this.topicActivity.postClickHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	/**
	 * what 2 makes the handler merge obj into the activity's posts and end the pull gesture.
	 */
	private void sendCollectPosts(ArrayList posts) {
		Message message = Message.obtain(this.topicActivity.postClickHandler, 2);
		message.obj = posts;
		message.sendToTarget();
	}

	@Override
	public void run() {
		HashMap params = new HashMap();
		params.put("account_id", String.valueOf(this.topicActivity.dataLoader.getAccountId()));
		// A reload starts from 0, otherwise continue after the last shown entry
		if (this.topicActivity.posts.size() > 0 && !this.topicActivity.loading) {
			// Example: if the last shown entry has collect_id "57", a load-more request asks for
			// entries after 57. During a pull-down, loading is true and 0 is sent instead.
			params.put("last_collect_id", ((HashMap) this.topicActivity.posts.get(this.topicActivity.posts.size() - 1)).get("collect_id").toString());
		} else {
			params.put("last_collect_id", "0");
		}

		String response = HttpUtils.postForm(((Map) params), "utf-8", "http://www.sports-service.example/SportsOnline/Main/GetCollectPostList.php");
		if (response != null && !response.isEmpty()) {
			try {
				JSONObject json = new JSONObject(response);
				// Written on this worker thread and read by the handler after the message arrives;
				// a value of 0 makes it replace the list instead of appending.
				this.topicActivity.pendingIndex = json.getInt("last_collect_id");
				ArrayList posts = new ArrayList();
				JSONArray postArray = json.getJSONArray("post_list");
				int index = 0;
				while (index < postArray.length()) {
					HashMap post = new HashMap();
					JSONObject postJson = (JSONObject) postArray.get(index);
					// A missing key or wrong type in any entry throws JSONException and drops the
					// whole page.
					post.put("collect_id", postJson.getString("collect_id"));
					post.put("post_id", postJson.getString("post_id"));
					post.put("circle_id", postJson.getString("circle_id"));
					post.put("post_title", postJson.getString("post_title"));
					post.put("post_date", postJson.getString("post_date"));
					post.put("post_top_status", postJson.getInt("post_top_status"));
					post.put("post_rule_status", postJson.getInt("post_rule_status"));
					post.put("post_recommend_status", postJson.getInt("post_recommend_status"));
					post.put("post_essence_status", postJson.getInt("post_essence_status"));
					post.put("post_help_status", postJson.getInt("post_help_status"));
					post.put("post_hot_status", postJson.getInt("post_hot_status"));
					post.put("post_new_status", postJson.getInt("post_new_status"));
					post.put("post_original_status", postJson.getInt("post_original_status"));
					// Seal-up status is not read from this response and is fixed at 0 for
					// collected entries.
					post.put("post_seal_up_status", 0);
					post.put("post_comment_count", postJson.getString("post_comment_count"));
					JSONArray pictureArray = postJson.getJSONArray("picture_list");
					ArrayList pictures = new ArrayList();
					int i = 0;
					while (i < pictureArray.length()) {
						// Only the picture_url of each picture object is kept, in server order.
						pictures.add(((JSONObject) pictureArray.get(i)).getString("picture_url"));
						++i;
					}

					post.put("picture_list", pictures);
					posts.add(post);
					++index;
				}

				this.sendCollectPosts(posts);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				this.sendToast(this.topicActivity.getString(R.string.server_interaction_error));
				return;
			}
		}

		// Reached only when the response is null or empty.
		this.sendToast(this.topicActivity.getString(R.string.server_access_error));
	}
}
