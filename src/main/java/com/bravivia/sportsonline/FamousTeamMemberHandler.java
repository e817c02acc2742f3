/*
 * Receives member-list results that MemberListLoadTask posts through the activity. For the
 * session's own group, the fetched list replaces that group's rows in the local database, and the
 * adapter is refilled from a fresh query. For any other group, the fetched list goes to the
 * adapter directly. Code 1 only shows the failure text as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.util2.ToastUtil;

class FamousTeamMemberHandler extends Handler {

    FamousTeamMemberHandler(FamousTeamMemberActivity _activity) {
        activity = _activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {//HTTP请求加载群成员信息
                ArrayList<GroupMember> memberList = new ArrayList<GroupMember>();
                memberList = (ArrayList<GroupMember>) msg.obj;
                // Only the session's own group is written to the database, so browsing another
                // group never overwrites stored members.
                if (activity.groupId == activity.session.getGroupId()) {
                    //更新本地数据库
                    activity.dbHelper.replaceCelebrityGroupMembers(activity.session.getGroupId(), (List)memberList);
                    activity.allMembers = activity.queryAllMembers();
                    // The adapter receives the group type plus one; this branch uses the session's
                    // type, the other branch uses the activity's groupType.
                    activity.memberAdapter.setData(activity.allMembers, activity.session.getGroupType() + 1);
                }
                else {
                    activity.memberAdapter.setData(memberList, activity.groupType + 1);
                }

            }
            break;
            case 1:
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            default:
                break;
        }
    }

    final FamousTeamMemberActivity activity;
}
