/*
 * Fetches one page of the dynamic feed on a worker thread and hands the parsed rows to the
 * activity's handler. It posts the account and a dynamic id as a form and turns each JSON entry
 * into the HashMap shape that DynamicListAdapter reads. It sends what 2 or what 3 with the list,
 * or what 1 with an error text. On failure it clears activity.isLoading itself.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class DynamicListLoader implements Runnable {

	final CircleTabDynamicActivity activity;

	/**
	 * Sent unchanged as last_dynamic_id in the request.
	 */
	private int lastDynamicId;

	public DynamicListLoader(CircleTabDynamicActivity activity,
			int last_dynamic_id) {
		this.activity = activity;
		this.lastDynamicId = 0;
		this.lastDynamicId = last_dynamic_id;
	}

	/**
	 * Every result goes through Message.obtain on activity.handler, so the rows are delivered to
	 * the handler's thread rather than used from this worker thread.
	 */
	private void postError(String message) {
		Message msg = Message.obtain(this.activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}

	private void postList(ArrayList list) {
		Message msg = Message.obtain(this.activity.handler, 2);
		msg.obj = list;
		msg.sendToTarget();
	}

	private void postMoreList(ArrayList list) {
		Message msg = Message.obtain(this.activity.handler, 3);
		msg.obj = list;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("account_id", String.valueOf(activity.accountId));
		params.put("last_dynamic_id", String.valueOf(lastDynamicId));

		String result = HttpUtils
				.postForm(
						params,
						"utf-8",
						"http://api.sportsapp.example/SportsOnline/Main/GetDynamicList.php");
		// An empty reply is reported as a connection error.
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				int last_dynamic_id = json.getInt("last_dynamic_id");
				JSONArray jsonArray = json.getJSONArray("dynamic_list");
				int len = jsonArray.length();

				// The list stays null when dynamic_list is empty, and that null is what gets
				// posted.
				ArrayList list = null;
				if (len > 0) {
					// One now serves every row as the reference time for formatPublishTime, and
					// the formatter is local to this run, so no formatter instance is shared
					// between threads.
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");

					list = new ArrayList();

					for (int i = 0; i < len; i++) {
						JSONObject object = (JSONObject) jsonArray.get(i);

						HashMap item = new HashMap();

						item.put("dynamic_id", object.getInt("dynamic_id"));
						item.put("account_id", object.getInt("account_id"));
						item.put("nick_name", object.getString("nick_name"));
						item.put("sex", object.getInt("sex"));
						item.put("head_url", object.getString("head_url"));
						item.put("motion_days", object.getInt("motion_days"));
						item.put("dynamic_content",
								object.getString("dynamic_content"));
						item.put("dynamic_photo_url",
								object.getString("dynamic_picture_url"));
						item.put("address",
								object.getString("published_address"));

						// An unparsable published_date falls back to now.
						Date date = now;
						String str = object.getString("published_date");
						try {
							date = sdf.parse(str);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						String dateStr = activity.formatPublishTime(date, now);
						item.put("release_date", dateStr);

						item.put("comment_count", object.getInt("floor_count"));
						item.put("like_count", object.getInt("likes_count"));

						boolean liked = false;
						// The server sends these flags as integers; any value above 0 becomes
						// true.
						if (object.getInt("like_already") > 0) {
							liked = true;
						}
						item.put("like_already", liked);

						boolean reported = false;
						if (object.getInt("report_already") > 0) {
							reported = true;
						}
						item.put("report_already", reported);

						JSONArray headArrays = object
								.getJSONArray("like_list");
						int headLen = headArrays.length();
						// like_head_url and comment_list are stored only when non-empty, so a
						// missing key means there are none, and the adapter then hides that
						// section.
						if (headLen > 0) {
							ArrayList headList = new ArrayList();
							for (int n = 0; n < headArrays.length(); n++) {
								JSONObject headObject = (JSONObject) headArrays
										.get(n);
								HashMap headItem = new HashMap();
								headItem.put("account_id",
										headObject.getInt("like_account_id"));
								headItem.put("head_url",
										headObject.getString("like_head_url"));

								headList.add(headItem);
							}

							item.put("like_head_url", headList);
						}

						JSONArray commentArrays = object
								.getJSONArray("comment_list");
						int comment_len = commentArrays.length();
						if (comment_len > 0) {
							ArrayList commentList = new ArrayList();
							for (int m = 0; m < commentArrays.length(); m++) {
								JSONObject commentObject = (JSONObject) commentArrays
										.get(m);
								HashMap comment = new HashMap();
								comment.put("comment_id",
										commentObject.getInt("comment_id"));
								comment.put("src_account_id", commentObject
										.getInt("comment_src_account_id"));
								comment.put("src_nick_name", commentObject
										.getString("comment_src_nick_name"));
								comment.put("dst_account_id", commentObject
										.getInt("comment_dst_account_id"));
								comment.put("dst_nick_name", commentObject
										.getString("comment_dst_nick_name"));
								comment.put("comment_content", commentObject
										.getString("comment_content"));

								commentList.add(comment);
							}

							item.put("comment_list", commentList);
						}

						list.add(item);
					}
				}

				// The choice uses the last_dynamic_id from the response, not the one that was
				// sent: a value above 0 posts the list as what 3, otherwise as what 2.
				if (last_dynamic_id > 0) {
					postMoreList(list);
				} else {
					postList(list);
				}

			} catch (JSONException e) {
				// A missing or mistyped field in any entry aborts the whole page with a protocol
				// error, and no partial list is posted.
				e.printStackTrace();
				postError(activity.getString(R.string.server_protocol_error));
				activity.isLoading = false;
			}
		} else {
			postError(activity.getString(R.string.server_connection_error));
			activity.isLoading = false;
		}
	}

}
