/*
 * Background job that posts the group's new province and city ids, as stored by
 * AddressConfirmListener, together with the account and group ids. A status of 0 yields message 7
 * with the ids in arg1 and arg2. Another status yields 8 with the server's text, and a null or
 * empty body yields 10.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 名人俱乐部地址更新线程
 */

class GroupAddressUpdateTask implements Runnable {

    final FamousTeamDetailActivity activity;

    GroupAddressUpdateTask(FamousTeamDetailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        String accountId = String.valueOf(activity.groupHelper.getAccountId());
        Map<String, String> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("group_id", String.valueOf(activity.userInfo.getGroupId()));
        // The ids are read when the thread runs, so they reflect the activity fields at that
        // moment, not at construction.
        params.put("province_id", String.valueOf(activity.selectedProvinceId));
        params.put("city_id", String.valueOf(activity.selectedCityId));
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangeCelebrityGroupAddress.php");
        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(httpResult);
                int result = responseJson.getInt("status");
                if (result == 0) {
                    // The ids sent on are those in the reply, not the selection, so the handler
                    // caches what the server confirmed.
                    int provinceId = responseJson.getInt("province_id");
                    int cityId = responseJson.getInt("city_id");
                    activity.sendMessageWithArgs(7, provinceId, cityId);
                }
                else {//更新失败
                    activity.sendMessageWithText(8, responseJson.getString("msg"));
                }
            } catch (JSONException ignored) {
            }
        }
        else {
            // Null and empty bodies are both treated as a network failure and reported with the
            // shared code 10.
            activity.sendMessageWithText(10, activity.getString(R.string.NetworkFailure));
        }
    }
}
