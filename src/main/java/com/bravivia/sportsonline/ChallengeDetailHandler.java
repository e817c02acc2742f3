/*
 * Interprets the message codes that ChallengeEnrollTask posts (1 error, 2 result) and
 * ChallengeRewardTask posts (4 error, 3 result) on the detail activity. An enrollment result is
 * applied only when it belongs to the challenge still shown. A reward result hides and dismisses
 * the popup, marks the reward as gained, stores the challenge name, and opens the red packet
 * screen with the amount and the challenge list.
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

class ChallengeDetailHandler extends Handler {
    final ChallengeDetailActivity activity;

    ChallengeDetailHandler(final ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            }
            case 2: {
                final HashMap map = (HashMap)msg.obj;
                final int tmpChallengeId = (int)map.get("challenge_id");
                // A reply for a different challenge is ignored, e.g. challenge_id 7 while
                // challengeId is 8 changes no field.
                if (tmpChallengeId == activity.challengeId) {
                    activity.challengeRecordId = (int)map.get("challenge_record_id");
                    activity.difficultyRange = (int)map.get("difficulty_range");
                    activity.remainTime = (int)map.get("match_remain_time");
                    activity.goalWalk = (int)map.get("goal_walk");
                    activity.goalRun = (int)map.get("goal_run");
                    activity.goalRide = (int)map.get("goal_ride");
                    // enrollStatus is set to 1 before refreshView, so the redraw uses the new
                    // state together with the goals copied above.
                    activity.enrollStatus = 1;
                    activity.refreshView();
                    break;
                }
                break;
            }
            case 3: {
                final HashMap map = (HashMap)msg.obj;
                // The popup may be null, so each use is guarded: the envelope is hidden before the
                // refresh and the window is dismissed after it.
                if (activity.popupWindow != null) {
                    activity.popupWindow.hideEnvelope();
                }
                // gainRewardStatus 2 is set before refreshView so the redraw shows the reward as
                // collected.
                activity.gainRewardStatus = 2;
                activity.refreshView();
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }
                final String challengeName = (String)map.get("gain_reward_challenge_name");
                final MotionDataPreferences pref = new MotionDataPreferences(activity);
                pref.saveChallengeName(challengeName);
                final Intent intent = new Intent(activity, RedPacketActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("red_packet_value", (int)map.get("reward_red_packet"));
                // The list from the map becomes the single element of a new list, so
                // challenge_list in the bundle holds one entry that is itself the list of
                // challenge maps.
                final ArrayList challengeList = new ArrayList();
                challengeList.add((ArrayList)map.get("challenge_list"));
                bundle.putParcelableArrayList("challenge_list", challengeList);
                intent.putExtras(bundle);
                // Request code 1001 identifies this launch when its result returns to the
                // activity.
                activity.startActivityForResult(intent, 1001);
                break;
            }
            case 4: {
                // Unlike code 1, a reward failure also hides the envelope that was shown when the
                // packet was opened.
                ToastUtil.showToast(activity, msg.obj.toString());
                if (activity.popupWindow != null) {
                    activity.popupWindow.hideEnvelope();
                }
                break;
            }
        }
    }
}
