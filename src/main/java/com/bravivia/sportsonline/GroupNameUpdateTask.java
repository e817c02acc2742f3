/*
 * Posts a new group name, fixed at construction, along with the account and group ids. A status of
 * 0 sends message 5 with the name echoed in the reply, which the handler caches and shows. A
 * non-zero status sends 6 with the server's message, and a null or empty body sends 10 with a
 * network-failure text.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class GroupNameUpdateTask implements Runnable {

    /**
     * The requested name, posted unchanged as group_name; the handler never sees it directly.
     */
    private String groupName;

    final FamousTeamDetailActivity activity;

    public GroupNameUpdateTask(FamousTeamDetailActivity _activity, String _groupName) {
        activity = _activity;
        groupName = _groupName;
    }

    @Override
    public void run() {
        //***************发送群名更新HTTP请求，更新服务器端群名信息******************
        String accountId = String.valueOf(activity.groupHelper.getAccountId());
        Map<String, String> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("group_id", String.valueOf(activity.userInfo.getGroupId()));
        params.put("group_name", groupName);
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangeCelebrityGroupName.php");

        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(httpResult);
                int result = responseJson.getInt("status");
                if (result == 0) {
                    // The echoed name is what reaches the screen, so any change the server makes
                    // to the submitted text is what the user sees.
                    String newName = responseJson.getString("group_name");
                    activity.sendMessageWithText(5, newName);
                }else {//更新失败
                    activity.sendMessageWithText(6, responseJson.getString("msg"));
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
