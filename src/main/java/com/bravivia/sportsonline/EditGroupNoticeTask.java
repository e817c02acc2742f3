/*
 * Saves the notice text held in FamousTeamActivity.editedNotice for the user's group, on a worker
 * thread. The account id comes from UserDataPreferences and the group id from userTeam.
 * editedNotice must be set before the thread starts, because it is read once when the form is
 * built. Status 0 sends message 0 with the notice as the server returned it. An empty reply sends
 * 5, and an unparsable reply sends 3 with the JSON-error string.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EditGroupNoticeTask implements Runnable {
    final FamousTeamActivity activity;

    EditGroupNoticeTask(FamousTeamActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        String accountId = String.valueOf(new UserDataPreferences(this.activity).getAccountId());
        String groupId = String.valueOf(this.activity.userTeam.getGroupId());
        Map<String, String> args = new HashMap<>();
        args.put("account_id", accountId);
        args.put("group_id", groupId);
        args.put("group_notice", this.activity.editedNotice);
        String webMsg2 = HttpUtils.postForm(args, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/EditCelebrityGroupNotice.php");
        if (webMsg2 == null || webMsg2.isEmpty()) {
            this.activity.sendMessage(5, this.activity.getString(R.string.connect_server_error));
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(webMsg2);
            int status = dataObj.getInt("status");
            // A non-zero status returns without posting any message, so the activity receives
            // nothing for that case.
            if (status == 0) {
                String groupNotice = dataObj.getString("group_notice");
                this.activity.sendMessage(0, groupNotice);
                return;
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.sendMessage(3, this.activity.getString(R.string.json_error));
            return;
        }
    }
}
