/*
 * Applies, on the UI thread, the results that the marathon worker threads post to the detail
 * screen, chosen by message.what. Codes 1 and 4 show toasts, 2 records a finished enrollment, 3
 * opens the reward screen and 5 resets progress for a new challenge record. It writes the
 * activity's fields directly and then calls refreshViews so the screen shows them.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MarathonDetailHandler extends Handler {
   final MarathonDetailActivity activity;

   MarathonDetailHandler(MarathonDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         ToastUtil.showToast(this.activity, message.obj.toString());
         break;
      case 2: {
         HashMap enrollData = (HashMap)message.obj;
         // A reply for a challenge other than the one now shown is ignored, so a late reply cannot
         // overwrite the current screen.
         if(((Integer)enrollData.get("challenge_id")).intValue() == this.activity.challengeId) {
            this.activity.challengeRecordId = (Integer)enrollData.get("challenge_record_id");
            this.activity.matchRemainTime = (Integer)enrollData.get("match_remain_time");
            this.activity.goalRun = (Integer)enrollData.get("goal_run");
            // Marks the user as enrolled before refreshViews redraws the screen.
            this.activity.enrollStatus = 1;
            this.activity.refreshViews();
         }
         break;
      }
      case 3: {
         HashMap reward = (HashMap)message.obj;
         // The popup is null-checked at each use because the handler can run when it does not
         // exist.
         if(this.activity.popup != null) {
            this.activity.popup.hideEnvelope();
         }

         // The reward is marked claimed (2) and the views refreshed before the popup is dismissed
         // and the next screen opens.
         this.activity.gainRewardStatus = 2;
         this.activity.refreshViews();
         if(this.activity.popup != null) {
            this.activity.popup.dismiss();
         }

         // The name of the challenge that earned the reward is saved to preferences before the
         // reward screen starts.
         String challengeName = (String)reward.get("gain_reward_challenge_name");
         (new MotionDataPreferences(this.activity)).saveChallengeName(challengeName);
         Intent intent = new Intent(this.activity, RedPacketActivity.class);
         Bundle bundle = new Bundle();
         bundle.putInt("red_packet_value", (Integer)reward.get("reward_red_packet"));
         ArrayList wrapper = new ArrayList();
         // The challenge list is wrapped as the only element of another list, so the bundle entry
         // holds one element, the list itself.
         wrapper.add((ArrayList)reward.get("challenge_list"));
         bundle.putParcelableArrayList("challenge_list", wrapper);
         intent.putExtras(bundle);
         // Request code 1001 identifies this launch when the reward screen returns a result.
         this.activity.startActivityForResult(intent, 1001);
         break;
      }
      // Failure text from the reward thread; hiding the envelope undoes the showEnvelope call made
      // when the packet was opened.
      case 4:
         ToastUtil.showToast(this.activity, message.obj.toString());
         if(this.activity.popup != null) {
            this.activity.popup.hideEnvelope();
         }
         break;
      case 5:
         // A new record id from a rechallenge; the duration and run counters are zeroed so the
         // screen starts the attempt from nothing.
         this.activity.challengeRecordId = (Integer)message.obj;
         this.activity.curDuration = 0;
         this.activity.curRun = 0;
         this.activity.refreshViews();
         break;
      default:
         break;
      }
   }
}
