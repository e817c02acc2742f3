/*
 * Uploads the image at the activity's pendingImagePath as the group's new icon, in a multipart
 * post with the account and group ids. Status 0 yields message 3 carrying the returned icon URL,
 * which the handler caches and then displays. Another status yields 4 with the server's text, and
 * a null or empty body yields 10.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.UploadFile;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组头像更新线程
 */
class GroupIconUpdateTask implements Runnable {

    GroupIconUpdateTask(FamousTeamDetailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        List<UploadFile> imageFiles = new ArrayList<>();
        String accountId = String.valueOf(activity.groupHelper.getAccountId());
        // With no pending path the file list stays empty, and the request still goes out with only
        // the two form fields.
        if (activity.pendingImagePath != null) {
            File tempFile = new File(activity.pendingImagePath);
            // getName() gives the last path segment, so a path ending in "crop.jpg" is wrapped as
            // "crop.jpg" with its File.
            imageFiles.add(new UploadFile(tempFile.getName(), tempFile));
        }
        Map<String, String> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("group_id", String.valueOf(activity.userInfo.getGroupId()));

        String httpResult = HttpUtils.postMultipart(params, imageFiles, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/ChangeCelebrityGroupIcon.php");

        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(httpResult);
                int result = responseJson.getInt("status");
                if (result == 0) {
                    // The URL comes from the reply, so the handler loads the stored location
                    // rather than the local file.
                    String url = responseJson.getString("group_icon_url");

                    activity.sendMessageWithText(3, url);
                }
                else {//上传失败
                    activity.sendMessageWithText(4, responseJson.getString("msg"));
                }
            } catch (JSONException ignored) {
            }
        }
        else {
            activity.sendMessageWithText(10, activity.getString(R.string.NetworkFailure));
        }
    }

    private final FamousTeamDetailActivity activity;
}
