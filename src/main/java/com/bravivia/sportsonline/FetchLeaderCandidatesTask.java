/*
 * Loads the members of the user's own team on a background thread for the leader-change list. It
 * posts the group id stored in activity.userTeam and builds a GroupMember for each entry of
 * member_list. The kept members go out with code 0, and an empty reply sends code 2 with
 * conn_error.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 加载团队成员信息线程类
 */
class FetchLeaderCandidatesTask implements Runnable {
	
	final FamousTeamChangeLeaderActivity activity;
	
	FetchLeaderCandidatesTask(FamousTeamChangeLeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 组建POST参数
		HashMap<String, String> params = new HashMap<String, String>();
		// The group comes from local team data, not from the intent.
		params.put("group_id", String.valueOf(activity.userTeam.getGroupId()));
		// 发送POST请求
		String serverUrl = "http://www.server.example/SportsOnline/Main/GetCelebrityGroupMemberList.php";
		String charset = "utf-8";
		String responseText = HttpUtils.postForm(params, charset, serverUrl);
		// 处理服务器响应结果
		if (responseText == null || responseText.length() == 0) {
			activity.sendMessage(2, activity.getString(R.string.conn_error));
		} else {
			try {
				JSONObject jsonObj = new JSONObject(responseText);
				JSONArray jsonArray = jsonObj.getJSONArray("member_list");
				ArrayList<GroupMember> memberList = new ArrayList<GroupMember>();
				int count = jsonArray.length();
				// Every field must be present with the right type, or the whole list is dropped.
				for (int i = 0; i < count; i++) {
					GroupMember member = new GroupMember();
					JSONObject jsonItem = (JSONObject) jsonArray.get(i);
					member.accountId = jsonItem.getInt("account_id");
					member.groupPosition = jsonItem.getInt("group_position");
					member.joinTime = jsonItem.getString("join_time");
					member.nickName = jsonItem.getString("nick_name");
					member.sex = jsonItem.getInt("sex");
					member.headUrl = jsonItem.getString("head_url");
					member.totalWalkStep = jsonItem.getInt("total_walk_step");
					member.totalRunDistance = jsonItem.getInt("total_run_distance");
					member.totalRideDistance = jsonItem.getInt("total_ride_distance");
					
					// Members whose group_position is 2 are left out. With positions 0, 2, 1 only
					// the first and third are offered.
					if( member.groupPosition != 2)
						memberList.add(member);
				}
				// The filtered list is sent even when empty.
				activity.sendMessage(0, memberList);
			} catch (JSONException e) {
				// On a parse failure only the stack trace is printed, and no message is sent.
				e.printStackTrace();
			}
		}
	}
	
}
