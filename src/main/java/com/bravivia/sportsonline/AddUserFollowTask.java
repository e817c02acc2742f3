/*
 * Asks the server to make the session account follow targetAccountId, off the UI thread, and
 * reports through activity.messageHandler. Toasts go out as what 1 with the text in obj. A
 * successful follow also sends what 3 with the followed account ID in obj and the new follow count
 * in arg1. Every non-success path clears activity.teamFetching and calls dismissLoadingDialog
 * directly; on success this task leaves both untouched.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class AddUserFollowTask implements Runnable {
   final AddUserActivity activity;
   private int targetAccountId = 0;

   public AddUserFollowTask(AddUserActivity activity, int targetAccountId) {
      this.activity = activity;
      this.targetAccountId = targetAccountId;
   }

   /**
    * The account ID travels boxed in obj and the count in arg1; the receiver must read them from
    * those slots.
    */
   private void sendFollowResultMessage(int accountId, int followCount) {
      Message message = Message.obtain(this.activity.messageHandler, 3);
      message.obj = Integer.valueOf(accountId);
      message.arg1 = followCount;
      message.sendToTarget();
   }

   private void sendToastMessage(String text) {
      Message message = Message.obtain(this.activity.messageHandler, 1);
      message.obj = text;
      message.sendToTarget();
   }

   @Override
   public void run() {
      int accountId = this.activity.userSession.getAccountId();
      // An account ID or target ID of 0 stops the task before any request. Only the busy flag and
      // the loading dialog are reset, and no toast is shown.
      if(accountId == 0) {
         this.activity.teamFetching = false;
         this.activity.dismissLoadingDialog();
      } else if(this.targetAccountId == 0) {
         this.activity.teamFetching = false;
         this.activity.dismissLoadingDialog();
      } else {
         Map params = new HashMap();
         params.put("src_account_id", String.valueOf(accountId));
         params.put("dst_account_id", String.valueOf(this.targetAccountId));
         String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/FollowUser.php");
         if(response.isEmpty()) {
            this.sendToastMessage(this.activity.getString(R.string.intent_break));
            this.activity.teamFetching = false;
            this.activity.dismissLoadingDialog();
         } else {
            try {
               JSONObject json = new JSONObject(response);
               // Status 0 means success. The server's msg is toasted in both branches, so its
               // wording is what the user reads.
               if(json.getInt("status") == 0) {
                  this.sendToastMessage(json.getString("msg"));
                  this.sendFollowResultMessage(json.getInt("dst_account_id"), json.getInt("follow_count"));
               } else {
                  this.sendToastMessage(json.getString("msg"));
                  this.activity.teamFetching = false;
                  this.activity.dismissLoadingDialog();
               }
            } catch (JSONException e) {
               e.printStackTrace();
               this.sendToastMessage(this.activity.getString(R.string.intent_break));
               this.activity.teamFetching = false;
               this.activity.dismissLoadingDialog();
            }
         }
      }
   }
}
