/*
 * Loads a post's management data on a worker thread. It posts post_id, parses the reply into the
 * activity's shared postData map, then sends an empty message 2 to the activity's handler h so it
 * renders from that map. A broken connection or a parse error goes as message 1 for a toast. A
 * reply whose post_id differs from the activity's postId is dropped without either a render or a
 * toast.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class PostManageLoader extends Thread {
   final ManagePostActivity activity;

   PostManageLoader(ManagePostActivity activity) {
      this.activity = activity;
   }

   private void sendLoadedMessage() {
      // The message carries nothing; the handler reads from postData, which this thread has
      // finished writing before the send.
      Message.obtain(this.activity.h, 2).sendToTarget();
   }

   private void sendToastMessage(String text) {
      Message message = Message.obtain(this.activity.h, 1);
      message.obj = text;
      message.sendToTarget();
   }

   @Override
   public void run() {
      Map params = new HashMap();
      params.put("post_id", this.activity.postId);
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/GetCirclePostManageData.php");
      // Unlike the marathon threads, a null reply is checked as well as an empty one.
      if(response != null && !response.isEmpty()) {
         try {
            JSONObject json = new JSONObject(response);
            // Ids are compared as strings; a reply for another post leaves postData untouched.
            if(json.getString("post_id").equals(this.activity.postId)) {
               // For a deleted post only the two state keys are written, and the seal flag is
               // forced to "0"; other keys keep earlier values or stay absent.
               if(json.getString("post_delete_status").equals(String.valueOf(1))) {
                  this.activity.postData.put("post_delete_status", json.getString("post_delete_status"));
                  this.activity.postData.put("post_seal_up_status", String.valueOf(0));
               } else if(json.getString("post_seal_up_status").equals(String.valueOf(1))) {
                  this.activity.postData.put("post_delete_status", String.valueOf(0));
                  this.activity.postData.put("post_seal_up_status", json.getString("post_seal_up_status"));
               } else {
                  // Neither deleted nor sealed: the full set of flags plus author and title fields
                  // is copied, each as its string value.
                  this.activity.postData.put("post_delete_status", json.getString("post_delete_status"));
                  this.activity.postData.put("post_seal_up_status", json.getString("post_seal_up_status"));
                  this.activity.postData.put("post_title", json.getString("post_title"));
                  this.activity.postData.put("post_address", json.getString("post_address"));
                  this.activity.postData.put("post_rule_status", json.getString("post_rule_status"));
                  this.activity.postData.put("post_recommend_status", json.getString("post_recommend_status"));
                  this.activity.postData.put("post_essence_status", json.getString("post_essence_status"));
                  this.activity.postData.put("post_help_status", json.getString("post_help_status"));
                  this.activity.postData.put("post_hot_status", json.getString("post_hot_status"));
                  this.activity.postData.put("post_new_status", json.getString("post_new_status"));
                  this.activity.postData.put("post_original_status", json.getString("post_original_status"));
                  this.activity.postData.put("post_top_status", json.getString("post_top_status"));
                  this.activity.postData.put("post_report_count", json.getString("post_report_count"));
                  this.activity.postData.put("author_id", json.getString("author_id"));
                  this.activity.postData.put("author_head_url", json.getString("author_head_url"));
                  this.activity.postData.put("author_nick_name", json.getString("author_nick_name"));
                  this.activity.postData.put("author_circle_position", json.getString("author_circle_position"));
                  this.activity.postData.put("author_motion_days", json.getString("author_motion_days"));
               }

               this.sendLoadedMessage();
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }
      } else {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
      }

   }
}
