/*
 * Asks the server to remove the current account from the group. Status 0 sends message 9, whose
 * handler clears cached group data, sets a result and finishes the screen. Any other status sends
 * 12, which only shows a toast, and a null or empty body sends 10. Both server outcomes carry the
 * reply's msg text.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class QuitGroupTask implements Runnable {

    final FamousTeamDetailActivity activity;

    QuitGroupTask(FamousTeamDetailActivity _activity){
        activity  = _activity;
    }

    @Override
    public void run() {
        Map<String,String> params = new HashMap<>();
        params.put("account_id",String.valueOf(activity.groupHelper.getAccountId()));
        params.put("group_id",String.valueOf(activity.userInfo.getGroupId()));

        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/QuitCelebrityGroup.php");
        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(httpResult);
                int status = jsonObject.getInt("status");
                if(status == 0 )
                    activity.sendMessageWithText(9, jsonObject.getString("msg"));
                else
                    activity.sendMessageWithText(12,jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            activity.sendMessageWithText(10, activity.getString(R.string.NetworkFailure));
        }
    }
}
