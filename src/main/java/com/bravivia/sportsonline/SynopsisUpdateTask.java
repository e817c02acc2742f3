/*
 * Posts the new group synopsis, fixed at construction, along with the account and group ids. On
 * status 0, the synopsis echoed in the reply is posted as message 11, which the handler saves
 * under group_synopsis and shows. A null or empty body posts 10 with a network-failure text.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 名人俱乐部简介更新线程
 */

class SynopsisUpdateTask implements Runnable {

    private String synopsis;

    final FamousTeamDetailActivity activity;

    public SynopsisUpdateTask(FamousTeamDetailActivity _activity, String _synopsis) {
        activity = _activity;
        synopsis = _synopsis;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(activity.groupHelper.getAccountId()));
        params.put("group_id", String.valueOf(activity.userInfo.getGroupId()));
        params.put("group_synopsis", synopsis);
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangeCelebrityGroupSynopsis.php");

        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(httpResult);
                int result = responseJson.getInt("status");
                if (result == 0) {
                    // This local shadows the field, so the value posted is the server's echo, not
                    // the text that was sent.
                    String synopsis = responseJson.getString("group_synopsis");
                    activity.sendMessageWithText(11, synopsis);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // Code 10 is shared by every detail-page task, so the handler cannot tell which
            // request failed.
            activity.sendMessageWithText(10, activity.getString(R.string.NetworkFailure));
        }
    }
}
