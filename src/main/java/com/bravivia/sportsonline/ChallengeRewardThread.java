/*
 * Claims the reward for one challenge record on a worker thread. It posts the account id and
 * record id as a form and parses the JSON reply. On success it sends the activity's uiHandler a
 * reward map as message 3, which MarathonDetailHandler turns into the red-packet screen; any
 * failure text goes as message 4 and is shown as a toast. The activity's loadingRecords flag is
 * cleared on every path that returns normally, so the screen can start another claim.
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

class ChallengeRewardThread implements Runnable {
   final MarathonDetailActivity activity;
   /**
    * Fixed at construction and sent as challenge_record_id, so a later change to the activity's
    * own record id does not affect this run.
    */
   private int challengeRecordId = 0;

   public ChallengeRewardThread(MarathonDetailActivity activity, int challengeRecordId) {
      this.activity = activity;
      this.challengeRecordId = challengeRecordId;
   }

   private void sendToastMessage(String text) {
      // What 4 is the failure path: the handler shows the text as a toast and hides the popup's
      // envelope.
      Message message = Message.obtain(this.activity.uiHandler, 4);
      message.obj = text;
      message.sendToTarget();
   }

   private void sendRewardMessage(HashMap reward) {
      // What 3 carries the parsed map; the handler reads gain_reward_challenge_name,
      // reward_red_packet and challenge_list from it.
      Message message = Message.obtain(this.activity.uiHandler, 3);
      message.obj = reward;
      message.sendToTarget();
   }

   @Override
   public void run() {
      Map params = new HashMap();
      params.put("account_id", String.valueOf(this.activity.loginUserId));
      params.put("challenge_record_id", String.valueOf(this.challengeRecordId));
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/GetChallengeReward.php");
      // An empty reply is treated as a broken network connection.
      if(response.isEmpty()) {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
         this.activity.loadingRecords = false;
      } else {
         try {
            JSONObject json = new JSONObject(response);
            // Status 0 means the reward was granted; any other status comes with a server text in
            // msg, which is shown as a toast.
            if(json.getInt("status") == 0) {
               HashMap reward = new HashMap();
               reward.put("challenge_record_id", Integer.valueOf(json.getInt("challenge_record_id")));
               reward.put("reward_red_packet", Integer.valueOf(json.getInt("reward_red_packet")));
               reward.put("cur_red_packet", Integer.valueOf(json.getInt("cur_red_packet")));
               reward.put("gain_reward_challenge_name", json.getString("gain_reward_challenge_name"));
               // Each entry becomes a map of four fields; an empty array still yields an empty
               // list that is put into the reward.
               JSONArray challengeArray = json.getJSONArray("challenge_list");
               ArrayList challengeList = new ArrayList();
               int length = challengeArray.length();
               if(length > 0) {
                  for(int i = 0; i < length; ++i) {
                     HashMap challenge = new HashMap();
                     JSONObject item = (JSONObject)challengeArray.get(i);
                     challenge.put("challenge_id", Integer.valueOf(item.getInt("challenge_id")));
                     challenge.put("challenge_name", item.getString("challenge_name"));
                     challenge.put("challenge_type", Integer.valueOf(item.getInt("challenge_type")));
                     challenge.put("enroll_status", Integer.valueOf(item.getInt("enroll_status")));
                     challengeList.add(challenge);
                  }
               }

               reward.put("challenge_list", challengeList);
               this.sendRewardMessage(reward);
            } else {
               this.sendToastMessage(json.getString("msg"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }

         // Cleared after success, server refusal and parse error alike.
         this.activity.loadingRecords = false;
      }
   }
}
