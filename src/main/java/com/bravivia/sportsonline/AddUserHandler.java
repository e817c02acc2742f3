/*
 * Turns numbered messages into updates of an AddUserActivity: toasts, adapter refreshes, the wait
 * and loading dialogs, and the activity's teamFetching and autoRefresh flags. The message's what
 * value picks the case, and the data comes in obj or arg1. Cases 4 and 5 run in sequence. Case 4
 * stores the member list, and case 5 later matches a user map against that list, so a 5 with no
 * list in place only hides the dialog. Cases 8 through 12 all set autoRefresh, and 8, 9 and 11
 * also set an operator type for one id in both the rank and member adapters.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.UserInfo;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps no state of its own; every read and write goes to the activity given at construction.
 */
class AddUserHandler extends Handler {
    AddUserHandler(AddUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value with no matching case passes through with no effect.
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            // obj is the recommended user list; the wait dialog is hidden even when the recommend
            // adapter is null.
            case 2:
                ArrayList data2 = (ArrayList) msg.obj;
                if (activity.recommendAdapter != null) {
                    activity.recommendAdapter.setUsers(data2);
                }
                activity.hideWaitDialog();
                break;
            // obj carries the followed user id and arg1 the new follow count, which is saved
            // before any row is marked. currentTab 1 marks the row in the recommend list and 2 in
            // the nearby list; any other tab only saves the count.
            case 3:
                int id = ((Integer) msg.obj).intValue();
                int respond1 = msg.arg1;
                activity.userSession.saveFollowCount(respond1);
                if (activity.currentTab == 1) {
                    if (activity.recommendAdapter != null) {
                        activity.recommendAdapter.markFollowed(id);
                    }
                } else if (activity.currentTab == 2 && activity.nearbyAdapter != null) {
                    activity.nearbyAdapter.markFollowed(id);
                }
                // teamFetching and the loading dialog are cleared after every follow result,
                // whichever tab is shown.
                activity.teamFetching = false;
                activity.dismissLoadingDialog();
                break;
            // Stores obj as memberList for case 5 to read, then asks the activity to load user
            // details for it.
            case 4:
                ArrayList respond2 = (ArrayList) msg.obj;
                ArrayList ids = respond2;
                activity.memberList = ids;
                activity.loadNearbyUserInfo();
                break;
            // obj maps a key to a UserInfo. Every path hides the wait dialog, including a null or
            // empty map and a null or empty memberList.
            case 5:
                HashMap data = (HashMap) msg.obj;
                if (data != null && !data.isEmpty()) {
                    if (activity.memberList != null && !activity.memberList.isEmpty()) {
                        ArrayList users = new ArrayList();
                        // Keeps memberList order and drops holders that have no map entry. For
                        // example, with three holders where only the first and third keys are in
                        // the map, the adapter gets two users in that order. Each kept user's
                        // description is overwritten with formatDistance of the holder's index.
                        for (int i = 0; i < activity.memberList.size(); i++) {
                            AddUserHolder holder = (AddUserHolder) activity.memberList.get(i);
                            if (data.containsKey(holder.count)) {
                                UserInfo user = (UserInfo) data.get(holder.count);
                                user.description = activity.formatDistance(holder.index);
                                users.add(user);
                            }
                        }

                        if (activity.nearbyAdapter != null) {
                            activity.nearbyAdapter.setUsers(users);
                        }
                        activity.hideWaitDialog();
                    } else {
                        activity.hideWaitDialog();
                    }
                } else {
                    activity.hideWaitDialog();
                }
                break;
            // obj replaces the rank adapter's groups; case 7 does the same for the member adapter.
            case 6:
                ArrayList rankings = new ArrayList();
                ArrayList resultData = (ArrayList) msg.obj;
                rankings = (ArrayList) resultData;
                activity.rankAdapter.setGroups(rankings);
                activity.hideWaitDialog();
                break;
            case 7:
                ArrayList members = new ArrayList();
                ArrayList memberData = (ArrayList) msg.obj;
                members = (ArrayList) memberData;
                activity.memberAdapter.setGroups(members);
                activity.hideWaitDialog();
                break;
            // arg1 is the team id; its operator type becomes 0 in both adapters, then a fixed
            // success toast is shown.
            case 8:
                int teamId = msg.arg1;
                activity.autoRefresh = true;
                if (activity.rankAdapter != null) {
                    activity.rankAdapter.updateOperatorType(teamId, 0);
                }
                if (activity.memberAdapter != null) {
                    activity.memberAdapter.updateOperatorType(teamId, 0);
                }
                ToastUtil.showToast(activity, "\u52a0\u5165\u6210\u529f");
                break;
            // Same as case 8, but with operator type 2 and a different fixed toast.
            case 9:
                int pendingTeamId = msg.arg1;
                activity.autoRefresh = true;
                if (activity.rankAdapter != null) {
                    activity.rankAdapter.updateOperatorType(pendingTeamId, 2);
                }
                if (activity.memberAdapter != null) {
                    activity.memberAdapter.updateOperatorType(pendingTeamId, 2);
                }
                ToastUtil.showToast(activity, "\u7533\u8bf7\u6210\u529f \u7b49\u5f85\u6279\u51c6");
                break;
            // Cases 10 and 12 only set autoRefresh and show obj as text.
            case 10:
                activity.autoRefresh = true;
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            // Sets operator type 1 for the arg1 id in both adapters and shows no toast.
            case 11:
                int removedUserId = msg.arg1;
                activity.autoRefresh = true;
                if (activity.memberAdapter != null) {
                    activity.memberAdapter.updateOperatorType(removedUserId, 1);
                }
                if (activity.rankAdapter != null) {
                    activity.rankAdapter.updateOperatorType(removedUserId, 1);
                }
                break;
            case 12:
                activity.autoRefresh = true;
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
        }
    }

    final AddUserActivity activity;
}
