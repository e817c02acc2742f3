/*
 * Fetches one page of the user's reply list on a background thread and hands the result to the
 * activity's handler as messages. run builds form fields from the activity's state and posts them.
 * It then parses the JSON into maps of strings, each with a nested comment_list, and sends what 2
 * with the list or what 1 with an error text. The activity's loading flag chooses between a first
 * page and a continuation. run also sets page to the highest replay_id parsed, and it sets loaded
 * to false on success and on a network or JSON error.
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

@SuppressWarnings({"rawtypes", "unchecked"})
class ReplyMeLoadThread extends Thread {

  final ReplyMeActivity activity;

  ReplyMeLoadThread(ReplyMeActivity activity) {
    this.activity = activity;
  }

  private void sendToast(String message) {
    // Posting through replyHelper moves the text to the handler's thread, where it is shown as a
    // toast.
    Message msg = Message.obtain(activity.replyHelper, 1);
    msg.obj = message;
    // arg1 1 marks a failed load, so the handler ends the refresh or load-more in progress
    msg.arg1 = 1;
    msg.sendToTarget();
  }

  private void sendList(ArrayList list) {
    Message msg = Message.obtain(activity.replyHelper, 2);
    msg.obj = list;
    msg.sendToTarget();
  }

  @Override
  public void run() {
    String str = "";
    Map<String, String> pairs = new HashMap<String, String>();
    pairs.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
    // A refresh starts from the beginning with both values at 0. A load-more passes the highest
    // reply id seen so far and the number of entries already held.
    if (activity.loading) {
      pairs.put("max_comment_id", String.valueOf(0));
      pairs.put("cur_dynamic_count", String.valueOf(0));
    } else {
      pairs.put("max_comment_id", String.valueOf(activity.page));
      pairs.put("cur_dynamic_count", String.valueOf(activity.dynamics.size()));
    }
    str = HttpUtils.postForm(pairs, "utf-8",
        "http://www.server.example/SportsOnline/Main/GetReplayMineDynamicList.php");
    // A null or empty response counts as a network failure and ends the load without parsing.
    if (str == null || str.isEmpty()) {
      sendToast(activity.getString(R.string.ui_network_error_msg));
      activity.loaded = false;
      return;
    }
    try {
      // idTemp is not reset per entry, so it keeps the largest replay_id across the whole
      // response; for replay ids 5, 9 and 7, page ends at 9.
      int idTemp = 0;
      JSONArray jsonArray;
      JSONObject jsonObj = new JSONObject(str);
      ArrayList<HashMap> items = new ArrayList<HashMap>();
      jsonArray = jsonObj.getJSONArray("dynamic_list");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = (JSONObject) jsonArray.get(i);
        HashMap<String, Object> dy = new HashMap<String, Object>();
        dy.put("dynamic_id", object.getString("dynamic_id"));
        dy.put("comment_id", object.getString("comment_id"));
        dy.put("author_account_id", object.getString("author_account_id"));
        dy.put("author_nick_name", object.getString("author_nick_name"));
        dy.put("author_head_url", object.getString("author_head_url"));
        dy.put("author_motion_days", object.getString("author_motion_days"));
        dy.put("dynamic_content", object.getString("dynamic_content"));
        dy.put("dynamic_picture_url", object.getString("dynamic_picture_url"));
        dy.put("comment_count", object.getString("comment_count"));
        ArrayList<HashMap<String, String>> arrayList1 = new ArrayList<HashMap<String, String>>();
        JSONArray array = object.getJSONArray("comment_list");
        for (int j = 0; j < array.length(); j++) {
          JSONObject jObject = (JSONObject) array.get(j);
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("replay_id", jObject.getString("replay_id"));
          map.put("src_account_id", jObject.getString("src_account_id"));
          map.put("src_nick_name", jObject.getString("src_nick_name"));
          map.put("dst_account_id", jObject.getString("dst_account_id"));
          map.put("dst_nick_name", jObject.getString("dst_nick_name"));
          map.put("comment_content", jObject.getString("comment_content"));
          arrayList1.add(map);
          if (jObject.getInt("replay_id") > idTemp) {
            idTemp = jObject.getInt("replay_id");
          }
        }
        // If the response has no entries, page keeps its old value. An entry with no replies still
        // stores the running maximum, which is 0 until a reply has been seen.
        activity.page = idTemp;
        dy.put("comment_list", arrayList1);
        items.add(dy);
      }
      sendList(items);
    } catch (JSONException e) {
      e.printStackTrace();
      sendToast(activity.getString(R.string.ui_server_error_msg));
    }
    activity.loaded = false;
    return;
  }

}
