/*
 * Uploads the edited profile from a background thread. Changed fields and an optional avatar file
 * go out in one multipart POST, and the JSON reply is parsed. On status 0 the profile the server
 * returns is saved to UserDataPreferences, the server message is shown and the activity is asked
 * to finish. Other statuses only show the message. All results reach the UI through infoLoadTask:
 * what 1 carries text and what 2 requests finishing.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ============================================================
// 资料上传线程
// ============================================================

class ProfileUploadThread extends Thread {

    final MineInfoEditActivity activity;

    ProfileUploadThread(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The map holds only edited fields and is changed below when account is added.
        Map<String, String> params = activity.collectChangedFields();
        ArrayList<UploadFile> attachments = new ArrayList<>();
        // The avatar is attached only when a path is recorded and the file still exists, and it is
        // sent under its own file name.
        if (activity.uploadedAvatarPath != null && !activity.uploadedAvatarPath.isEmpty()) {
            File avatarFile = new File(activity.uploadedAvatarPath);
            if (avatarFile != null && avatarFile.exists()) {
                attachments.add(new UploadFile(avatarFile.getName(), avatarFile));
            }
        }

        // With no changed fields and no avatar nothing is sent and no message is posted.
        if (!params.isEmpty() || !attachments.isEmpty()) {
            // account is added only after the check above, so it alone never triggers an upload.
            params.put("account", activity.userInfo.getAccount());
            String result = HttpUtils.postMultipart(params, attachments, "utf-8",
                    "http://www.server.example/SportsOnline/Main/EditUserData.php");

            // A null or empty reply is reported as no network.
            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(result);
                    // status is compared as the string 0; a missing key below makes getString or
                    // getInt throw JSONException, so nothing is saved and only the stack trace is
                    // printed.
                    if (json.getString("status").equals("0")) {
                        UserDataPreferences prefs = new UserDataPreferences(activity);
                        HashMap<String, String> stringMap = new HashMap<>();
                        HashMap<String, Integer> intMap = new HashMap<>();
                        String str;

                        str = "account";
                        stringMap.put(str, json.getString(str));
                        str = "nickname";
                        // The server's nickname is stored under nick_name; the other string keys
                        // keep the server's names.
                        stringMap.put("nick_name", json.getString(str));
                        str = "birthday";
                        stringMap.put(str, json.getString(str));
                        str = "height";
                        stringMap.put(str, json.getString(str));
                        str = "weight";
                        stringMap.put(str, json.getString(str));
                        str = "head_pic_url";
                        stringMap.put(str, json.getString(str));
                        str = "signature";
                        stringMap.put(str, json.getString(str));

                        // seted_data is set to 1 on every successful save.
                        intMap.put("seted_data", 1);
                        intMap.put("sex", json.getInt("sex"));
                        intMap.put("birth_city", json.getInt("birth_city"));

                        // Favourites are stored as favorite_sports_count plus
                        // favorite_sports_id_0, _1 and so on; two sports give a count of 2 and
                        // keys _0 and _1.
                        JSONArray sports = json.getJSONArray("favorite_sport_list");
                        int sportCount = sports.length();
                        intMap.put("favorite_sports_count", sportCount);
                        for (int i = 0; i < sports.length(); i++) {
                            JSONObject item = (JSONObject) sports.get(i);
                            intMap.put(String.format("favorite_sports_id_%d", i),
                                    item.getInt("favorite_sport_list_id"));
                        }
                        // All values are saved in one call after the whole reply has been read.
                        prefs.saveUserDataMaps(stringMap, intMap);
                        showMessage(json.getString("mes"));
                        // Clearing the path stops a later save from uploading the same avatar
                        // again.
                        activity.uploadedAvatarPath = null;
                        // Finishing is posted after the message, and one handler handles its
                        // messages in the order they were sent.
                        notifyFinish();
                    } else {
                        showMessage(json.getString("mes"));
                    }
                } catch (JSONException e) {
                    // A malformed reply shows the user no message.
                    e.printStackTrace();
                }
            } else {
                showMessage(activity.getString(R.string.no_network));
            }
        }
    }

    /**
     * Code 2 asks infoLoadTask to end the screen.
     */
    private void notifyFinish() {
        activity.infoLoadTask.sendEmptyMessage(2);
    }

    /**
     * Code 1 carries the message text in obj.
     */
    private void showMessage(String message) {
        Message msg = Message.obtain(activity.infoLoadTask, 1);
        msg.obj = message;
        msg.sendToTarget();
    }
}
