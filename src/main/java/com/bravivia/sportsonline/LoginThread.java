/*
 * Sends the login request on a background thread and turns the server's JSON reply into locally
 * saved credentials, profile, group, medal and motion data. A reply with status "0" and non-zero
 * seteddata stores the full profile. It then either finishes LoginActivity or hands pending local
 * motion records to LoginHandler as message 2, which starts SyncMotionDataRunnable. Status "0"
 * with seteddata 0 stores only the account and opens SetUserDataActivity for a result. Every other
 * outcome becomes a what 1 message that LoginHandler shows as a toast.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.service.StepCounterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class LoginThread extends Thread {
    final LoginActivity loginActivity;

    LoginThread(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    /**
     * Sends message 2 carrying the pending motion records and the account id. LoginHandler uploads
     * them on a new thread, and that upload finishes the activity.
     */
    private void sendMedalList(int accountId, ArrayList<MotionRecord> motionList) {
        Message message2 = Message.obtain(loginActivity.h, 2);
        message2.obj = motionList;
        message2.arg1 = accountId;
        message2.sendToTarget();
    }

    /**
     * Sends message 1 so LoginHandler shows str as a toast on the handler's thread rather than
     * this one.
     */
    private void sendMessage(String str) {
        Message message2 = Message.obtain(loginActivity.h, 1);
        message2.obj = str;
        message2.sendToTarget();
    }

    public void run() {
        Map<String, String> map = new HashMap();
        // The typed phone and password are read once here and reused for the request and for
        // saving or forwarding the credentials.
        String phone = loginActivity.accountEdit.getText().toString();
        String password = loginActivity.passwordEdit.getText().toString();
        map.put("username", phone);
        map.put("password", password);
        String response = HttpUtils.postForm(map, "utf-8", "http://www.sports-api.example/SportsOnline/Main/Login.php");
        // On a null or empty reply nothing is stored, and only the access error toast is shown.
        if (response == null || response.isEmpty()) {
            sendMessage(loginActivity.getString(R.string.err_server_access_msg));
        } else {
            try {
                JSONObject json = new JSONObject(response);
                // status is compared as the string "0". Any other value falls through to showing
                // the server's mes text as a toast.
                if (json.getString("status").equals("0")) {
                    // Old user data is cleared before anything new is written. A JSONException on
                    // any later key leaves the cleared state plus whatever was saved before the
                    // failure.
                    loginActivity.userDataHelper.clearUserData();
                    loginActivity.accountHelper.saveCredentials(phone, password);
                    // The server's mes is shown even on success, before the profile is processed.
                    sendMessage(json.getString("mes"));
                    int setedData = json.getInt("seteddata");
                    int accountId;
                    // Non-zero seteddata selects the full profile path. Every key read below must
                    // then be present, or the whole login ends in the result-error toast.
                    if (setedData != 0) {
                        // The thirteen motion values are passed by position, so their order must
                        // match saveMotionSession's parameters.
                        loginActivity.motionDataHelper.saveMotionSession(json.getInt("motion_type"), json.getInt("motion_near_show_type"), json.getInt("challenge_goal_walk"), json.getInt("challenge_goal_run"), json.getInt("challenge_goal_ride"), json.getInt("challenge_cur_walk"), json.getInt("challenge_cur_run"), json.getInt("challenge_cur_ride"), json.getInt("challenge_difficulty_range"), json.getString("gain_reward_challenge_name"), json.getInt("total_walk_step"), json.getInt("total_run_distance"), json.getInt("total_ride_distance"));
                        // appMap collects the string fields and userDataMap the numeric ones.
                        // saveUserDataMaps receives both together.
                        HashMap<String, Object> appMap = new HashMap();
                        HashMap<String, Object> userDataMap = new HashMap();
                        accountId = json.getInt("account_id");
                        userDataMap.put("account_id", Integer.valueOf(accountId));
                        appMap.put("account", json.getString("account"));
                        appMap.put("nick_name", json.getString("nickname"));
                        appMap.put("birthday", json.getString("birthday")); 
                        appMap.put("height", json.getString("height"));
                        appMap.put("weight", json.getString("weight"));
                        appMap.put("head_pic_url", json.getString("head_pic_url"));
                        appMap.put("signature", json.getString("signature"));
                        userDataMap.put("seted_data", Integer.valueOf(setedData));
                        userDataMap.put("sex", Integer.valueOf(json.getInt("sex")));
                        userDataMap.put("birth_city", Integer.valueOf(json.getInt("birth_city")));
                        userDataMap.put("motion_days", Integer.valueOf(json.getInt("motion_days")));
                        userDataMap.put("follow_count", Integer.valueOf(json.getInt("follow_count")));
                        userDataMap.put("fans_count", Integer.valueOf(json.getInt("fans_count")));
                        userDataMap.put("red_packet", Integer.valueOf(json.getInt("red_packet")));
                        JSONArray favoriteList = json.getJSONArray("favorite_sport_list");
                        int count = favoriteList.length();
                        // The count is stored alongside numbered keys. For example, a list of two
                        // sports yields favorite_sports_count 2, favorite_sports_id_0 and
                        // favorite_sports_id_1.
                        userDataMap.put("favorite_sports_count", count);
                        for (int j = 0; j < favoriteList.length(); j++) {
                            // Each entry is cast to JSONObject and must hold an int
                            // favorite_sport_list_id.
                            JSONObject sportItem = (JSONObject) favoriteList.get(j);
                            userDataMap.put(String.format("favorite_sports_id_%d", new Object[]{Integer.valueOf(j)}), sportItem.getInt("favorite_sport_list_id"));
                        }
                        userDataMap.put("shoes_serial", Integer.valueOf(json.getInt("shoes_serial")));
                        appMap.put("shoes_icon", json.getString("shoes_icon"));
                        loginActivity.userDataHelper.saveUserDataMaps(appMap, userDataMap);
                        // A group_id of 0 or below skips saving group data entirely.
                        int groupId = json.getInt("group_id");
                        if (groupId > 0) {
                            int auditState;
                            HashMap<String, Object> groupMap = new HashMap();
                            groupMap.put("group_id", Integer.valueOf(groupId));
                            auditState = json.getInt("group_audit_state");
                            groupMap.put("audit_state", Integer.valueOf(auditState));
                            groupMap.put("group_name", json.getString("group_name"));
                            groupMap.put("group_type", Integer.valueOf(json.getInt("group_type")));
                            groupMap.put("group_position", Integer.valueOf(json.getInt("group_position")));
                            groupMap.put("group_synopsis", json.getString("group_synopsis"));
                            groupMap.put("group_icon_url", json.getString("group_icon_url"));
                            groupMap.put("province_id", Integer.valueOf(json.getInt("group_province_id")));
                            groupMap.put("city_id", Integer.valueOf(json.getInt("group_city_id")));
                            groupMap.put("member_count", Integer.valueOf(json.getInt("group_member_count")));
                            groupMap.put("max_member_count", Integer.valueOf(json.getInt("group_max_member_count")));
                            groupMap.put("join_authentication_state", Integer.valueOf(json.getInt("group_join_authentication_state")));
                            // audit_state decides which extra fields are read. 0 adds the
                            // applicant details, 1 adds them plus audit_fail_msg, 2 adds the
                            // notice, rankings and totals, and any other state keeps only the
                            // common fields.
                            if (auditState == 0) {
                                groupMap.put("applicant_name", json.getString("group_applicant_name"));
                                groupMap.put("contact_phone_number", json.getString("group_contact_phone_number"));
                                groupMap.put("email_address", json.getString("group_email_address"));
                                groupMap.put("id_card_url", json.getString("group_id_card_url"));
                            } else if (auditState == 1) {
                                groupMap.put("applicant_name", json.getString("group_applicant_name"));
                                groupMap.put("contact_phone_number", json.getString("group_contact_phone_number"));
                                groupMap.put("email_address", json.getString("group_email_address"));
                                groupMap.put("id_card_url", json.getString("group_id_card_url"));
                                groupMap.put("audit_fail_msg", json.getString("group_audit_fail_msg"));
                            } else if (auditState == 2) {
                                groupMap.put("group_notice", json.getString("group_notice"));
                                groupMap.put("country_walk_ranking", Integer.valueOf(json.getInt("group_country_walk_ranking")));
                                groupMap.put("country_run_ranking", Integer.valueOf(json.getInt("group_country_run_ranking")));
                                groupMap.put("country_ride_ranking", Integer.valueOf(json.getInt("group_country_ride_ranking")));
                                // Group totals are read and stored as long, unlike the int totals
                                // saved in the motion session.
                                groupMap.put("total_walk_step", Long.valueOf(json.getLong("group_total_walk_step")));
                                groupMap.put("total_run_distance", Long.valueOf(json.getLong("group_total_run_distance")));
                                groupMap.put("total_ride_distance", Long.valueOf(json.getLong("group_total_ride_distance")));
                            }
                            loginActivity.groupHelper.saveMap(groupMap);
                        }
                        // Each medal is copied into a map with the keys saveUserMedals stores. An
                        // empty medal_list skips the call, so existing medal rows are not touched.
                        JSONArray medals = json.getJSONArray("medal_list");
                        count = medals.length();
                        if (count > 0) {
                            int i;
                            ArrayList<HashMap<String, Object>> list = new ArrayList();
                            for (i = 0; i < count; i++) {
                                JSONObject medal = (JSONObject) medals.get(i);
                                HashMap<String, Object> map2 = new HashMap();
                                map2.put("_id", medal.getString("medal_id"));
                                map2.put("activated_time", medal.getString("medal_activated_time"));
                                map2.put("motion_duration", medal.getString("medal_motion_duration"));
                                map2.put("get_ranking", medal.getString("medal_get_ranking"));
                                list.add(map2);
                            }
                            loginActivity.dbHelper.saveUserMedals(accountId, list);
                        }
                        // Pending motion records for this account decide the ending. With none,
                        // the step counter starts if auto step is enabled and the activity
                        // finishes at once.
                        Cursor cursor = loginActivity.dbHelper.getDelaySyncMotionData(accountId);
                        if (cursor == null || !cursor.moveToFirst()) {
                            Intent serviceIntent;
                            if (loginActivity.motionDataHelper.isAutoStep()) {
                                serviceIntent = new Intent(loginActivity, StepCounterService.class);
                                loginActivity.startService(serviceIntent);
                            }
                            // finish runs right after startService, and the started service keeps
                            // running on its own after the activity closes.
                            loginActivity.finish();
                            return;
                        }
                        // Locally stored motion records are handed over for upload before finishing
                        ArrayList<MotionRecord> records = new ArrayList();
                        // The cursor already sits on its first row from moveToFirst, so the
                        // do-while reads that row before advancing.
                        do {
                            MotionRecord record = new MotionRecord();
                            record.motionType = cursor.getInt(cursor.getColumnIndex("motion_type"));
                            record.motionDistance = cursor.getFloat(cursor.getColumnIndex("motion_distance"));
                            record.motionDuration = cursor.getInt(cursor.getColumnIndex("motion_duration"));
                            record.motionStep = cursor.getInt(cursor.getColumnIndex("motion_step"));
                            records.add(record);
                        } while (cursor.moveToNext());
                        // The activity is not finished here. Finishing happens after
                        // SyncMotionDataRunnable's upload.
                        sendMedalList(accountId, records);
                        return;
                    }
                    // With seteddata 0, the motion session is reset and only account_id, account
                    // and seted_data are saved before SetUserDataActivity is opened.
                    loginActivity.motionDataHelper.resetMotionSession(0, 0);
                    HashMap<String, Object> appData = new HashMap();
                    HashMap<String, Object> userData = new HashMap();
                    userData.put("account_id", Integer.valueOf(json.getInt("account_id")));
                    appData.put("account", json.getString("account"));
                    userData.put("seted_data", Integer.valueOf(setedData));
                    loginActivity.userDataHelper.saveUserDataMaps(appData, userData);
                    // The typed credentials are passed as the UserName and Password extras. The
                    // result returns to LoginActivity under request code 1017, and this path does
                    // not finish the activity.
                    Intent intent = new Intent(loginActivity, SetUserDataActivity.class);
                    Bundle data = new Bundle();
                    data.putString("UserName", phone);
                    data.putString("Password", password);
                    intent.putExtras(data);
                    loginActivity.startActivityForResult(intent, 1017);
                    return;
                }
                // Reached only when status is not "0".
                sendMessage(json.getString("mes"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing or mistyped key in the reply, at any depth, ends here with the
                // generic result-error toast.
                sendMessage(loginActivity.getString(R.string.err_server_result_msg));
            }
        }
    }
}
