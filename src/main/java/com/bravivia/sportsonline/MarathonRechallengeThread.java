/*
 * Asks the server to start a new attempt for the activity's current challenge record. It posts the
 * account id and current record id; on status 0 the new record id goes to the handler as message
 * 5, which zeroes the progress counters. Any failure goes as message 1 for a toast, and the
 * activity's rewarding flag is cleared on every normal path.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class MarathonRechallengeThread implements Runnable {
   final MarathonDetailActivity activity;

   MarathonRechallengeThread(MarathonDetailActivity activity) {
      this.activity = activity;
   }

   private void sendRechallengeMessage(int challengeRecordId) {
      Message message = Message.obtain(this.activity.uiHandler, 5);
      message.obj = Integer.valueOf(challengeRecordId);
      message.sendToTarget();
   }

   private void sendToastMessage(String text) {
      Message message = Message.obtain(this.activity.uiHandler, 1);
      message.obj = text;
      message.sendToTarget();
   }

   @Override
   public void run() {
      Map params = new HashMap();
      params.put("account_id", String.valueOf(this.activity.loginUserId));
      // Read from the activity when run starts, so it is the record id current at that moment.
      params.put("challenge_record_id", String.valueOf(this.activity.challengeRecordId));
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/MarathonRechallenge.php");
      if(response.isEmpty()) {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
         this.activity.rewarding = false;
      } else {
         try {
            JSONObject json = new JSONObject(response);
            if(json.getInt("status") == 0) {
               // Only the new record id is sent; the handler replaces challengeRecordId with it
               // and resets duration and run.
               this.sendRechallengeMessage(json.getInt("challenge_record_id"));
            } else {
               this.sendToastMessage(json.getString("msg"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }

         this.activity.rewarding = false;
      }
   }
}
