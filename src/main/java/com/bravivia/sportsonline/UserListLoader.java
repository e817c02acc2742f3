/*
 * Loads the recommended-user list for AddUserActivity in the background. It posts the logged-in
 * account id and turns each entry of the JSON user_list into a UserInfo. Each entry's location
 * text is built from the activity's province and city name maps. The list goes to
 * activity.messageHandler as what 2, and failures go out as what 1 with a message text. Every
 * failure path also clears recommendLoaded and hides the wait dialog; the success path leaves both
 * untouched here.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.UserInfo;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListLoader implements Runnable {
    final AddUserActivity activity;

    UserListLoader(AddUserActivity activity) {
        this.activity = activity;
    }

    private void sendError(String error) {
        Message message = Message.obtain(activity.messageHandler, 1);
        message.obj = error;
        message.sendToTarget();
    }

    private void sendUsers(ArrayList<UserInfo> infoList) {
        Message message = Message.obtain(activity.messageHandler, 2);
        message.obj = infoList;
        message.sendToTarget();
    }

    public void run() {
        int accountId = activity.userSession.getAccountId();
        // An account id of 0 means there is no user to look up: nothing is requested and no
        // message is sent, and only the flag and the dialog are reset.
        if (accountId == 0) {
            activity.recommendLoaded = false;
            activity.hideWaitDialog();
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("account_id", String.valueOf(accountId));
        String response = HttpUtils.postForm(params, "utf-8", "http://www.backend.example/SportsOnline/Main/GetRecommendUserList.php");
        if (response.isEmpty()) {
            sendError(activity.getString(R.string.network_fail));
            activity.recommendLoaded = false;
            activity.hideWaitDialog();
            return;
        }
        try {
            JSONArray userList = new JSONObject(response).getJSONArray("user_list");
            int count = userList.length();
            // An empty user_list is still sent as what 2, but with a null list instead of an empty
            // one, and it is not treated as an error.
            if (count > 0) {
                ArrayList<UserInfo> infoList = new ArrayList();
                for (int i = 0; i < count; i++) {
                    JSONObject userObj = (JSONObject) userList.get(i);
                    UserInfo userInfo = new UserInfo();
                    userInfo.accountId = userObj.getInt("account_id");
                    userInfo.nickName = userObj.getString("nick_name");
                    userInfo.headUrl = userObj.getString("head_url");
                    userInfo.sex = userObj.getInt("sex");
                    String provinceName = "";
                    String cityName = "";
                    int provinceId = userObj.getInt("province_id");
                    int cityId = userObj.getInt("city_id");
                    // An id missing from either lookup map leaves that name empty instead of
                    // failing the parse.
                    if (activity.provinceNameMap.containsKey(provinceId)) {
                        provinceName = (String) activity.provinceNameMap.get(provinceId);
                    }
                    if (activity.cityNames.containsKey(cityId)) {
                        cityName = (String) activity.cityNames.get(cityId);
                    }
                    // Equal province and city names collapse to one name. Otherwise the text is
                    // "Province City", so a province with an empty city still ends in a space.
                    // With no province, the city name is used alone.
                    if (!provinceName.isEmpty()) {
                        if (provinceName.equals(cityName)) {
                            cityName = provinceName;
                        } else {
                            cityName = new StringBuilder(String.valueOf(provinceName)).append(" ").append(cityName).toString();
                        }
                    } else if (cityName.isEmpty()) {
                        cityName = "";
                    }
                    // With no known location the description is the none string; otherwise the
                    // name is formatted into recommend_location.
                    if (cityName.isEmpty()) {
                        userInfo.description = activity.getString(R.string.none);
                    } else {
                        userInfo.description = String.format(activity.getString(R.string.recommend_location), new Object[]{cityName});
                    }
                    userInfo.motionDays = userObj.getInt("motion_days");
                    userInfo.selected = false;
                    infoList.add(userInfo);
                }
                sendUsers(infoList);
                return;
            }
            sendUsers(null);
        } catch (JSONException e) {
            e.printStackTrace();
            sendError(activity.getString(R.string.general_fail));
            activity.recommendLoaded = false;
            activity.hideWaitDialog();
        }
    }
}
