/*
 * Enrolls the logged-in user in the activity's current challenge on a worker thread. It posts the
 * account and challenge ids and, on status 0, sends the returned challenge id, record id,
 * remaining match time and run goal to the handler as message 2. A server text, a broken
 * connection or a parse error goes as message 1 for a toast. The activity's enrolling flag is
 * cleared on every normal path, allowing another attempt.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class MarathonEnrollThread implements Runnable {
   final MarathonDetailActivity activity;

   MarathonEnrollThread(MarathonDetailActivity activity) {
      this.activity = activity;
   }

   private void sendToastMessage(String text) {
      Message message = Message.obtain(this.activity.uiHandler, 1);
      message.obj = text;
      message.sendToTarget();
   }

   private void sendEnrollMessage(HashMap enrollData) {
      Message message = Message.obtain(this.activity.uiHandler, 2);
      message.obj = enrollData;
      message.sendToTarget();
   }

   @Override
   public void run() {
      Map params = new HashMap();
      params.put("account_id", String.valueOf(this.activity.loginUserId));
      params.put("challenge_id", String.valueOf(this.activity.challengeId));
      // An empty reply is treated as a broken network connection.
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/MarathonEnroll.php");
      if(response.isEmpty()) {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
         this.activity.enrolling = false;
      } else {
         try {
            JSONObject json = new JSONObject(response);
            if(json.getInt("status") == 0) {
               HashMap enrollData = new HashMap();
               // The challenge id is passed back so the handler can drop a reply that belongs to a
               // different challenge.
               enrollData.put("challenge_id", Integer.valueOf(json.getInt("challenge_id")));
               enrollData.put("challenge_record_id", Integer.valueOf(json.getInt("challenge_record_id")));
               enrollData.put("match_remain_time", Integer.valueOf(json.getInt("match_remain_time")));
               enrollData.put("goal_run", Integer.valueOf(json.getInt("goal_run")));
               this.sendEnrollMessage(enrollData);
            } else {
               this.sendToastMessage(json.getString("msg"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }

         this.activity.enrolling = false;
      }

   }
}
