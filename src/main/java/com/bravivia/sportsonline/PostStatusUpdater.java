/*
 * Submits an admin's flag changes for a post on a worker thread. It builds the form from the post
 * id and admin account id, lets the activity add its entries, and posts it. On status "0" it
 * stores the seven returned flags in postData, then sends message 4 so the handler returns them
 * and finishes, followed by a toast with the server's msg. isTouchSend is cleared on every normal
 * path, allowing another submission.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class PostStatusUpdater extends Thread {
   final ManagePostActivity activity;

   PostStatusUpdater(ManagePostActivity activity) {
      this.activity = activity;
   }

   private void sendResultMessage() {
      Message.obtain(this.activity.h, 4).sendToTarget();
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
      params.put("admin_account_id", String.valueOf(this.activity.userDataHelper.getAccountId()));
      // The params map is handed to statusModified before the request, so whatever it adds is sent
      // with the form.
      this.activity.statusModified(params);
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/SetCirclePostStatus.php");
      if(response != null && !response.isEmpty()) {
         try {
            JSONObject json = new JSONObject(response);
            // Status is compared as the string "0" here, while the marathon threads read it as an
            // int.
            if(json.getString("status").equals("0")) {
               this.activity.postData.put("post_rule_status", json.getString("post_rule_status"));
               this.activity.postData.put("post_recommend_status", json.getString("post_recommend_status"));
               this.activity.postData.put("post_essence_status", json.getString("post_essence_status"));
               this.activity.postData.put("post_help_status", json.getString("post_help_status"));
               this.activity.postData.put("post_hot_status", json.getString("post_hot_status"));
               this.activity.postData.put("post_original_status", json.getString("post_original_status"));
               this.activity.postData.put("post_top_status", json.getString("post_top_status"));
               // Message 4 is queued before the toast, so the result intent is built from the
               // updated postData.
               this.sendResultMessage();
               this.sendToastMessage(json.getString("msg"));
            } else {
               this.sendToastMessage(json.getString("msg"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }

         // Cleared after both success and refusal replies, as well as after a parse error.
         this.activity.isTouchSend = false;
      } else {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
         this.activity.isTouchSend = false;
      }

   }
}
