/*
 * Fetches a group's member list by group id and builds one GroupMember per JSON entry. It hands
 * the list to the activity with code 0 through postMemberList, where FamousTeamMemberHandler
 * decides whether to store it locally. A null or empty body instead posts code 1 with a
 * network-failure text through postMessage.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 名人俱乐部成员列表更新线程
 */
class MemberListLoadTask implements Runnable {

    /**
     * The group whose members are requested, sent as the only form field, group_id.
     */
    private int groupId;

    final FamousTeamMemberActivity activity;

    public MemberListLoadTask(FamousTeamMemberActivity _activity, int _groupId) {
        activity = _activity;
        groupId = _groupId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", String.valueOf(groupId));
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/GetCelebrityGroupMemberList.php");
        //准备数据
        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject wsInfoJson = new JSONObject(httpResult);
                // getJSONArray throws if member_list is missing or not an array, so such a reply
                // posts nothing.
                JSONArray infoJsonArray = wsInfoJson.getJSONArray("member_list");

                ArrayList<GroupMember> infoList = new ArrayList<>();
                int arrLength = infoJsonArray.length();
                //填入ListView用数组
                for (int i = 0; i < arrLength; i++) {
                    GroupMember member = new GroupMember();
                    // Each element must be a JSON object; any other value fails this cast with
                    // ClassCastException rather than JSONException.
                    JSONObject jsonObj = (JSONObject) infoJsonArray.get(i);
                    // getInt and getString throw on a missing field, so one incomplete entry
                    // aborts the whole list, not just that member.
                    member.accountId = jsonObj.getInt("account_id");
                    member.groupPosition = jsonObj.getInt("group_position");
                    member.joinTime = jsonObj.getString("join_time");
                    member.nickName = jsonObj.getString("nick_name");
                    member.sex = jsonObj.getInt("sex");
                    member.headUrl = jsonObj.getString("head_url");
                    member.totalWalkStep = jsonObj.getInt("total_walk_step");
                    member.totalRunDistance = jsonObj.getInt("total_run_distance");
                    member.totalRideDistance = jsonObj.getInt("total_ride_distance");

                    infoList.add(member);
                }
                activity.postMemberList(0, infoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            activity.postMessage(1, activity.getString(R.string.NetworkFailure));
        }
    }
}
