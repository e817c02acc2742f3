/*
 * Pushes the activity's visibilityState to the server as the group's join authentication state.
 * Status 0 sends message 0 with the server's text in obj and the now-stored state in arg1; the
 * handler uses that state to cache and draw the toggle. Another status sends 1 with the server's
 * text, and a null or empty body sends 10.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class JoinAuthUpdateTask implements Runnable {

    final FamousTeamDetailActivity activity;

    JoinAuthUpdateTask(FamousTeamDetailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {//发送加入验证设置更新HTTP请求，更新服务器端配置
        String accountId = String.valueOf(activity.groupHelper.getAccountId());
        Map<String, String> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("group_id", String.valueOf(activity.userInfo.getGroupId()));
        // visibilityState is read when the thread runs, so the value at that moment is sent, not
        // the value when the task was built.
        params.put("join_authentication_state", String.valueOf(activity.visibilityState));
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangeCelebrityGroupJoinAuthenticationState.php");

        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(httpResult);
                int result = responseJson.getInt("status");
                if (result == 0) {
                    // The state returned by the server, rather than the one sent, travels to the
                    // handler as the message argument.
                    int newState = responseJson.getInt("join_authentication_state");
                    String message = responseJson.getString("msg");
                    activity.sendMessageWithTextAndArg(0, message, newState);
                }
                else {//配置同步失败
                    activity.sendMessageWithText(1, responseJson.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            activity.sendMessageWithText(10, activity.getString(R.string.NetworkFailure));
        }
    }
}
