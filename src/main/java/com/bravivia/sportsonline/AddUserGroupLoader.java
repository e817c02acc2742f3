/*
 * Fetches the groups recommended to the signed-in account and hands them back to AddUserActivity.
 * The account id goes out as a form post, and the JSON reply's group_list becomes one map per
 * group. The activity turns the numeric sport type and the province and city ids into display
 * names. The finished list is sent with sendListMessage under code 7. Every failure path instead
 * clears memberLoaded and hides the wait dialog.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 获得推荐的圈子列表数据
 */
class AddUserGroupLoader implements Runnable {
    final AddUserActivity activity;

    AddUserGroupLoader(AddUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获得推荐的可加入的圈子列表
        int accountId = activity.userSession.getAccountId();
        // With an account id of 0, no request is sent and the load is treated as failed.
        if (accountId == 0) {
            activity.memberLoaded = false;
            activity.hideWaitDialog();
        } else {
            String retValue;
            Map<String, String> params = new HashMap<String, String>();
            params.put("account_id", String.valueOf(accountId));
            // An empty reply string is handled the same way as a failed load.
            if ((retValue = HttpUtils
                    .postForm(
                            params,
                            "utf-8",
                            "http://www.sportsapp.example/SportsOnline/Main/GetRecommendCelebrityGroupList.php"))
                    .isEmpty()) {
                activity.memberLoaded = false;
                activity.hideWaitDialog();
            } else {
                try {
                    JSONObject jsonRet = new JSONObject(retValue);

                    // 获得推荐
                    JSONArray jsonGroups = jsonRet.getJSONArray("group_list");
                    // An empty group_list still produces an empty list, and that list is sent, so
                    // the activity receives a successful load with no rows.
                    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                    int length = jsonGroups.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i += 1) {
                            JSONObject jsonItem = (JSONObject) jsonGroups
                                    .get(i);

                            HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put("group_id", jsonItem.getInt("group_id"));
                            item.put("name", jsonItem.getString("group_name"));
                            item.put("type",
                                    activity.getSportTypeName(jsonItem
                                            .getInt("group_type")));
                            item.put("icon_url",
                                    jsonItem.getString("icon_url"));
                            item.put("place", activity.getRegionName(
                                    jsonItem.getInt("province_id"),
                                    jsonItem.getInt("city_id")));
                            item.put("short",
                                    jsonItem.getString("group_synopsis"));

                            // operator_type 2 marks a group that this account has already asked to
                            // join, and 1 marks one it has not.
                            if (jsonItem.getBoolean("join_request_already")) {
                                item.put("operator_type", 2);
                            } else {
                                item.put("operator_type", 1);
                            }

                            items.add(item);
                        }
                    }

                    // Code 7 lets the activity tell this result apart from its other messages. A
                    // missing key or a non-object entry above goes to the catch instead, and then
                    // nothing is sent.
                    activity.sendListMessage(7, items);
                } catch (JSONException e) {
                    e.printStackTrace();

                    // A parse failure resets the same flag and dialog as the other failure paths.
                    activity.memberLoaded = false;
                    activity.hideWaitDialog();
                }
            }
        }
    }
}
