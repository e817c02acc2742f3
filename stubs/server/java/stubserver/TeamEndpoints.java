// Part of the server stand-in: the famous teams ("CelebrityGroup"). A team is created for review (audit_state 0;
// the review itself is staff work outside the app; the seeded team is approved, audit_state 2), its leader
// (group_position 2) allows or refuses join requests, edits the notice and the team, transfers the leadership and
// publishes activities that members enrol in. The account holds its membership (group_id, group_position,
// group_join_time); totals, rankings and member order are computed from the members' motion records
// (motion types 0 walk, 1 run, 2 ride).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeamEndpoints {

	private static final String MAIN = "/SportsOnline/Main/";
	private static final int MAX_MEMBERS = 100;
	private static final int PAGE = 10;

	static void register(Server server) {
		Store store = server.store;
		server.add(MAIN + "CreateCelebrityGroup.php", request -> create(server, request));
		server.add(MAIN + "SearchCelebrityGroup.php", request -> {
			// The search box's text: a team's id or its name.
			JSONObject named = store.find("groups", "group_name", request.get("group_id").trim());
			JSONObject group = audited(store, named != null ? named.getInt("group_id") : request.getInt("group_id"));
			if (group == null) {
				return new JSONObject().put("group_id", 0);
			}
			return listed(store, group, request.getInt("account_id"));
		});
		server.add(MAIN + "GetRecommendCelebrityGroupList.php", request -> groupList(store, request, false));
		server.add(MAIN + "GetNearCelebrityGroupList.php", request -> groupList(store, request, true));
		server.add(MAIN + "GetCelebrityGroupDetail.php", request -> detail(store, request));
		server.add(MAIN + "GetCelebrityGroupMotionRecord.php", request -> new JSONObject().put("motion_record_list",
				motionRecords(store, request.getInt("group_id"), request.getInt("last_record_id"))));
		server.add(MAIN + "GetCelebrityGroupMemberList.php", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject member : members(store, request.getInt("group_id"))) {
				long[] totals = totals(store, member.getInt("account_id"));
				list.put(person(member).put("group_position", member.optInt("group_position"))
						.put("join_time", member.optString("group_join_time"))
						.put("total_walk_step", totals[0]).put("total_run_distance", totals[1])
						.put("total_ride_distance", totals[2]));
			}
			return new JSONObject().put("member_list", list);
		});
		server.add(MAIN + "GetCelebrityGroupRankList.php", request -> rankList(store, request));
		server.add(MAIN + "RequestJoinCelebrityGroup.php", request -> requestJoin(store, request));
		server.add(MAIN + "CancelJoinCelebrityGroup.php", request -> {
			JSONObject pending = pendingRequest(store, request.getInt("account_id"), request.getInt("group_id"));
			if (pending == null) {
				return status(1, "没有待处理的申请");
			}
			remove(store.list("group_requests"), pending);
			return status(0, "已取消申请").put("group_id", request.getInt("group_id"));
		});
		server.add(MAIN + "GetCelebrityGroupRequestJoinList.php", request -> {
			JSONArray list = new JSONArray();
			JSONObject leader = account(store, request.getInt("account_id"));
			if (leader != null && leader.optInt("group_id") == request.getInt("group_id")
					&& leader.optInt("group_position") > 0) {
				JSONArray requests = store.list("group_requests");
				for (int i = requests.length() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject row = requests.getJSONObject(i);
					if (row.getInt("group_id") == request.getInt("group_id") && before(row, "request_id", request.getInt("last_request_id"))) {
						list.put(person(account(store, row.getInt("account_id"))).put("request_id", row.getInt("request_id")));
					}
				}
			}
			return new JSONObject().put("request_list", list);
		});
		server.add(MAIN + "AllowJoinCelebrityGroup.php", request -> answerRequest(store, request, true));
		server.add(MAIN + "RefuseJoinCelebrityGroup.php", request -> answerRequest(store, request, false));
		server.add(MAIN + "QuitCelebrityGroup.php", request -> {
			JSONObject account = account(store, request.getInt("account_id"));
			if (account == null || account.optInt("group_id") != request.getInt("group_id") || request.getInt("group_id") == 0) {
				return status(1, "你不在该战队中");
			}
			if (account.optInt("group_position") == 2 && members(store, request.getInt("group_id")).size() > 1) {
				return status(1, "请先转让团长");
			}
			leave(store, account, 1);
			return status(0, "已退出战队");
		});
		server.add(MAIN + "KickOutCelebrityGroupMember.php", request -> {
			JSONObject leader = account(store, request.getInt("account_id"));
			JSONObject member = account(store, request.getInt("dst_account_id"));
			if (!outranks(leader, member, request.getInt("group_id"))) {
				return status(1, "没有权限");
			}
			leave(store, member, 2);
			return status(0, "已踢出战队");
		});
		server.add(MAIN + "SetCelebrityGroupPosition.php", request -> {
			JSONObject leader = account(store, request.getInt("account_id"));
			JSONObject member = account(store, request.getInt("dst_account_id"));
			int position = request.getInt("group_position");
			if (!outranks(leader, member, request.getInt("group_id")) || leader.optInt("group_position") != 2
					|| position < 0 || position > 1) {
				return status(1, "没有权限");
			}
			member.put("group_position", position);
			if (position == 1) {
				news(store, request.getInt("group_id"), 4, member.getInt("account_id"));
			}
			return status(0, "设置成功");
		});
		server.add(MAIN + "TransferCelebrityGroupLeader.php", request -> {
			JSONObject leader = account(store, request.getInt("account_id"));
			JSONObject member = account(store, request.getInt("dst_account_id"));
			if (!outranks(leader, member, request.getInt("group_id")) || leader.optInt("group_position") != 2) {
				return status(1, "只有团长才能转让团长");
			}
			leader.put("group_position", 0);
			member.put("group_position", 2);
			group(store, request.getInt("group_id")).put("leader_account_id", member.getInt("account_id"));
			news(store, request.getInt("group_id"), 3, member.getInt("account_id"));
			return status(0, "转让成功");
		});
		server.add(MAIN + "GetCelebrityGroupNewsList.php", request -> {
			JSONArray list = new JSONArray();
			JSONArray news = store.list("group_news");
			for (int i = news.length() - 1; i >= 0 && list.length() < PAGE; i--) {
				JSONObject row = news.getJSONObject(i);
				if (row.getInt("group_id") == request.getInt("group_id") && before(row, "news_id", request.getInt("last_news_id"))) {
					list.put(person(account(store, row.getInt("account_id"))).put("news_id", row.getInt("news_id"))
							.put("news_type", row.getInt("news_type")).put("news_time", row.getString("news_time")));
				}
			}
			return new JSONObject().put("news_list", list);
		});
		server.add(MAIN + "EditCelebrityGroupNotice.php", request -> edit(store, request, "group_notice"));
		server.add(MAIN + "ChangeCelebrityGroupName.php", request -> {
			if (request.get("group_name").trim().isEmpty()) {
				return status(1, "战队名称不能为空");
			}
			return edit(store, request, "group_name");
		});
		server.add(MAIN + "ChangeCelebrityGroupSynopsis.php", request -> edit(store, request, "group_synopsis"));
		server.add(MAIN + "ChangeCelebrityGroupJoinAuthenticationState.php", request -> {
			request.form.put("join_authentication_state", String.valueOf(request.getInt("join_authentication_state") == 1 ? 1 : 0));
			JSONObject answer = edit(store, request, "join_authentication_state");
			if (answer.getInt("status") == 0) {
				answer.put("join_authentication_state", request.getInt("join_authentication_state"));
			}
			return answer;
		});
		server.add(MAIN + "ChangeCelebrityGroupAddress.php", request -> {
			JSONObject answer = edit(store, request, "province_id");
			if (answer.getInt("status") == 0) {
				edit(store, request, "city_id");
				answer = status(0, "修改成功").put("province_id", request.getInt("province_id")).put("city_id", request.getInt("city_id"));
			}
			return answer;
		});
		server.add(MAIN + "ChangeCelebrityGroupIcon.php", request -> {
			if (request.files.isEmpty()) {
				return status(1, "请选择图片");
			}
			request.form.put("icon_url", storeIcon(server, request));
			JSONObject answer = edit(store, request, "icon_url");
			if (answer.getInt("status") == 0) {
				answer.put("group_icon_url", request.get("icon_url"));
			}
			return answer;
		});
		server.add(MAIN + "PublishGroupActivity.php", request -> publish(store, request));
		server.add(MAIN + "GetGroupActivityList.php", request -> {
			JSONArray list = new JSONArray();
			JSONArray activities = store.list("group_activities");
			for (int i = activities.length() - 1; i >= 0 && list.length() < PAGE; i--) {
				JSONObject row = activities.getJSONObject(i);
				if (row.getInt("group_id") == request.getInt("group_id") && before(row, "activity_id", request.getInt("last_activity_id"))) {
					list.put(activity(store, row, request.getInt("account_id")));
				}
			}
			return new JSONObject().put("activity_list", list);
		});
		server.add(MAIN + "GetGroupActivityDetail.php", request -> {
			JSONObject row = store.find("group_activities", "activity_id", request.getInt("activity_id"));
			if (row == null) {
				return new JSONObject().put("activity_id", 0);
			}
			JSONObject group = group(store, row.getInt("group_id"));
			JSONObject answer = activity(store, row, request.getInt("account_id"));
			answer.put("photo_url", group == null ? "" : group.optString("icon_url"));
			answer.put("detail_address", row.getString("detail_address"));
			answer.put("activity_explain", row.getString("activity_explain"));
			return answer.put("enroll_list", enrolled(store, row.getInt("activity_id")));
		});
		server.add(MAIN + "GetGroupActivityEnrollList.php", request -> new JSONObject()
				.put("enroll_list", enrolled(store, request.getInt("activity_id"))));
		server.add(MAIN + "GroupActivityEnroll.php", request -> {
			JSONObject row = store.find("group_activities", "activity_id", request.getInt("activity_id"));
			JSONObject account = account(store, request.getInt("account_id"));
			if (row == null || account == null || account.optInt("group_id") != row.getInt("group_id")) {
				return status(1, "只有本战队成员才能报名");
			}
			if (enrolment(store, row.getInt("activity_id"), account.getInt("account_id")) != null) {
				return status(1, "你已报名");
			}
			if (activityState(row) == 2) {
				return status(1, "活动已结束");
			}
			store.list("activity_enrolls").put(new JSONObject().put("activity_id", row.getInt("activity_id"))
					.put("account_id", account.getInt("account_id")));
			return status(0, "报名成功");
		});
	}

	/** The group fields of the login answer (prefixed group_), from the account's team. */
	static void groupFields(Store store, JSONObject account, JSONObject answer) throws JSONException {
		JSONObject group = group(store, account.optInt("group_id"));
		if (group == null) {
			answer.put("group_id", 0);
			return;
		}
		JSONObject detail = totalsAndRanks(store, group);
		answer.put("group_id", group.getInt("group_id"));
		answer.put("group_audit_state", group.getInt("audit_state"));
		answer.put("group_position", account.optInt("group_position"));
		answer.put("group_member_count", members(store, group.getInt("group_id")).size());
		for (String key : new String[] { "group_name", "group_type", "group_synopsis", "province_id", "city_id",
				"max_member_count", "join_authentication_state", "applicant_name", "contact_phone_number",
				"email_address", "id_card_url", "audit_fail_msg", "group_notice" }) {
			answer.put(key.startsWith("group_") ? key : "group_" + key, group.get(key));
		}
		answer.put("group_icon_url", group.getString("icon_url"));
		for (String key : new String[] { "country_walk_ranking", "country_run_ranking", "country_ride_ranking",
				"total_walk_step", "total_run_distance", "total_ride_distance" }) {
			answer.put("group_" + key, detail.get(key));
		}
	}

	private static JSONObject create(Server server, Server.Request request) throws JSONException {
		Store store = server.store;
		JSONObject account = account(store, request.getInt("account_id"));
		if (account == null) {
			return status(1, "请先登录");
		}
		JSONObject group = group(store, account.optInt("group_id"));
		if (group != null && group.getInt("audit_state") != 1) {
			return status(1, group.getInt("audit_state") == 2 ? "需要退出团才能创建" : "战队正在审核中");
		}
		if (request.get("group_name").trim().isEmpty()) {
			return status(1, "战队名称不能为空");
		}
		if (request.files.isEmpty()) {
			return status(1, "请上传战队图标");
		}
		if (group == null) {
			group = new JSONObject().put("group_id", store.nextId("group"));
			store.list("groups").put(group);
		}
		String icon = storeIcon(server, request);
		group.put("leader_account_id", account.getInt("account_id"));
		group.put("audit_state", 0);
		group.put("audit_fail_msg", "");
		group.put("group_name", request.get("group_name").trim());
		group.put("group_type", request.getInt("group_type"));
		group.put("province_id", request.getInt("province_id"));
		group.put("city_id", request.getInt("city_id"));
		group.put("group_synopsis", request.get("group_synopsis"));
		group.put("applicant_name", request.get("applicant_name"));
		group.put("contact_phone_number", request.get("contact_phone_number"));
		group.put("email_address", request.get("email_address"));
		group.put("id_card_url", icon);
		group.put("icon_url", icon);
		group.put("max_member_count", MAX_MEMBERS);
		group.put("join_authentication_state", 1);
		group.put("group_notice", "");
		account.put("group_id", group.getInt("group_id"));
		account.put("group_position", 2);
		account.put("group_join_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss"));
		JSONObject answer = status(0, "提交成功，等待审核");
		for (String key : new String[] { "group_id", "audit_state", "group_name", "group_type", "province_id",
				"city_id", "group_synopsis", "applicant_name", "contact_phone_number", "email_address", "id_card_url",
				"max_member_count", "join_authentication_state" }) {
			answer.put(key, group.get(key));
		}
		return answer.put("group_position", 2).put("group_icon_url", icon).put("member_count", 1);
	}

	private static String storeIcon(Server server, Server.Request request) throws JSONException {
		Map.Entry<String, byte[]> file = request.files.entrySet().iterator().next();
		String name = file.getKey();
		String stored = "group_" + server.store.nextId("group_icon")
				+ (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg");
		server.store.putFile(stored, file.getValue());
		return server.fileUrl(stored);
	}

	private static JSONObject groupList(Store store, Server.Request request, boolean near) throws JSONException {
		JSONArray list = new JSONArray();
		JSONObject me = account(store, request.getInt("account_id"));
		JSONArray groups = store.list("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			if (group.getInt("audit_state") == 2 && (me == null || me.optInt("group_id") != group.getInt("group_id"))
					&& (!near || chosen(group, request, "province_id") && chosen(group, request, "group_type") && chosen(group, request, "city_id"))) {
				list.put(listed(store, group, request.getInt("account_id")));
			}
		}
		return new JSONObject().put("group_list", list);
	}

	/** The team matches the request's value of key, or the request leaves it open (absent or -1). */
	private static boolean chosen(JSONObject group, Server.Request request, String key) throws JSONException {
		return request.get(key).isEmpty() || request.getInt(key) < 0 || group.getInt(key) == request.getInt(key);
	}

	/** A team as the search and the lists show it. */
	private static JSONObject listed(Store store, JSONObject group, int accountId) throws JSONException {
		JSONObject answer = new JSONObject();
		for (String key : new String[] { "group_id", "group_name", "group_type", "icon_url", "province_id", "city_id", "group_synopsis" }) {
			answer.put(key, group.get(key));
		}
		return answer.put("join_request_already", pendingRequest(store, accountId, group.getInt("group_id")) != null);
	}

	private static JSONObject detail(Store store, Server.Request request) throws JSONException {
		JSONObject group = audited(store, request.getInt("group_id"));
		if (group == null) {
			return new JSONObject().put("group_id", 0);
		}
		int groupId = group.getInt("group_id");
		JSONObject me = account(store, request.getInt("account_id"));
		boolean member = me != null && me.optInt("group_id") == groupId;
		JSONObject answer = totalsAndRanks(store, group);
		for (String key : new String[] { "group_id", "group_name", "group_type", "icon_url", "group_synopsis",
				"join_authentication_state", "max_member_count", "province_id", "city_id", "group_notice" }) {
			answer.put(key, group.get(key));
		}
		List<JSONObject> members = members(store, groupId);
		answer.put("member_count", members.size());
		answer.put("join_state", member);
		answer.put("group_position", member ? me.optInt("group_position") : 0);
		answer.put("join_request_already", pendingRequest(store, request.getInt("account_id"), groupId) != null);
		String today = HallEndpoints.now("yyyy-MM-dd");
		int punched = 0;
		String[] kinds = { "walk", "run", "ride" };
		String[] units = { "walk_step", "run_distance", "ride_distance" };
		JSONObject[] champions = new JSONObject[3];
		long[] best = new long[3];
		for (JSONObject one : members) {
			JSONArray records = StartEndpoints.motionRecords(store, one.getInt("account_id"));
			for (int i = 0; i < records.length(); i++) {
				if (records.getJSONObject(i).getString("date").equals(today)) {
					punched++;
					break;
				}
			}
			long[] totals = totals(store, one.getInt("account_id"));
			for (int k = 0; k < 3; k++) {
				if (totals[k] > best[k]) {
					best[k] = totals[k];
					champions[k] = one;
				}
			}
		}
		answer.put("punch_in_count", punched);
		for (int k = 0; k < 3; k++) {
			String prefix = kinds[k] + "_champion_";
			answer.put(prefix + "account_id", champions[k] == null ? 0 : champions[k].getInt("account_id"));
			if (champions[k] != null) {
				answer.put(prefix + "nick_name", champions[k].optString("nickname"));
				answer.put(prefix + "head_url", champions[k].optString("head_pic_url"));
				answer.put(prefix + "sex", champions[k].optInt("sex"));
				answer.put(prefix + units[k], best[k]);
			}
		}
		return answer.put("motion_record_list", motionRecords(store, groupId, 0));
	}

	/** The team's totals of its members' motion, and its place among the approved teams in each. */
	private static JSONObject totalsAndRanks(Store store, JSONObject group) throws JSONException {
		long[] mine = groupTotals(store, group.getInt("group_id"));
		int[] ranks = { 1, 1, 1 };
		JSONArray groups = store.list("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject other = groups.getJSONObject(i);
			if (other.getInt("audit_state") == 2 && other.getInt("group_id") != group.getInt("group_id")) {
				long[] theirs = groupTotals(store, other.getInt("group_id"));
				for (int k = 0; k < 3; k++) {
					if (theirs[k] > mine[k]) {
						ranks[k]++;
					}
				}
			}
		}
		JSONObject answer = new JSONObject();
		String[] kinds = { "walk", "run", "ride" };
		for (int k = 0; k < 3; k++) {
			// A team without any motion of a kind has no place in it (0).
			answer.put("country_" + kinds[k] + "_ranking", mine[k] > 0 && group.getInt("audit_state") == 2 ? ranks[k] : 0);
		}
		return answer.put("total_walk_step", mine[0]).put("total_run_distance", mine[1]).put("total_ride_distance", mine[2]);
	}

	private static long[] groupTotals(Store store, int groupId) throws JSONException {
		long[] sum = new long[3];
		for (JSONObject member : members(store, groupId)) {
			long[] totals = totals(store, member.getInt("account_id"));
			for (int k = 0; k < 3; k++) {
				sum[k] += totals[k];
			}
		}
		return sum;
	}

	/** An account's walked steps (counted steps included), run and ridden metres. */
	static long[] totals(Store store, int accountId) throws JSONException {
		long[] totals = { HallEndpoints.autoSteps(store, accountId), 0, 0 };
		JSONArray records = StartEndpoints.motionRecords(store, accountId);
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			int type = Math.max(0, Math.min(2, record.getInt("motion_type")));
			totals[type] += type == 0 ? record.getLong("step_count") : Math.round(record.getDouble("motion_distance"));
		}
		return totals;
	}

	/** The members' motion records, newest first, those before the cursor (0 = from the newest). */
	private static JSONArray motionRecords(Store store, int groupId, int lastRecordId) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray all = store.list("motion_records");
		for (int i = all.length() - 1; i >= 0 && list.length() < PAGE; i--) {
			JSONObject record = all.getJSONObject(i);
			JSONObject account = account(store, record.getInt("account_id"));
			if (groupId > 0 && account != null && account.optInt("group_id") == groupId && before(record, "record_id", lastRecordId)) {
				list.put(person(account).put("record_id", record.getInt("record_id"))
						.put("motion_type", record.getInt("motion_type"))
						.put("motion_distance", (int) Math.round(record.getDouble("motion_distance")))
						.put("motion_time", record.optString("time", record.getString("date") + " 00:00:00")));
			}
		}
		return list;
	}

	/** The members ranked by the total of one kind of motion (sort_type 0 walk, 1 run, 2 ride). */
	private static JSONObject rankList(Store store, Server.Request request) throws JSONException {
		int kind = Math.max(0, Math.min(2, request.getInt("sort_type")));
		List<JSONObject> members = members(store, request.getInt("group_id"));
		List<long[]> rows = new ArrayList<long[]>();
		for (JSONObject member : members) {
			rows.add(new long[] { member.getInt("account_id"), totals(store, member.getInt("account_id"))[kind] });
		}
		rows.sort((a, b) -> Long.compare(b[1], a[1]));
		JSONArray list = new JSONArray();
		long self = 0;
		for (int i = 0; i < rows.size(); i++) {
			int accountId = (int) rows.get(i)[0];
			if (accountId == request.getInt("account_id")) {
				self = rows.get(i)[1];
			}
			list.put(person(account(store, accountId)).put("ranking", i + 1).put("motion_distance", rows.get(i)[1]));
		}
		return new JSONObject().put("self_motion_distance", self).put("rank_list", list);
	}

	private static JSONObject requestJoin(Store store, Server.Request request) throws JSONException {
		JSONObject account = account(store, request.getInt("account_id"));
		JSONObject group = audited(store, request.getInt("group_id"));
		if (account == null || group == null) {
			return status(2, "该战队不存在");
		}
		if (group(store, account.optInt("group_id")) != null) {
			return status(2, "你已加入战队，需要退出团才能加入");
		}
		int groupId = group.getInt("group_id");
		if (members(store, groupId).size() >= group.getInt("max_member_count")) {
			return status(2, "该战队人数已满");
		}
		if (group.getInt("join_authentication_state") == 1) {
			if (pendingRequest(store, account.getInt("account_id"), groupId) == null) {
				store.list("group_requests").put(new JSONObject().put("request_id", store.nextId("group_request"))
						.put("group_id", groupId).put("account_id", account.getInt("account_id")));
			}
			return status(1, "申请已发送，等待团长审核").put("group_id", groupId);
		}
		join(store, account, groupId);
		JSONObject answer = totalsAndRanks(store, group);
		for (String key : new String[] { "group_id", "audit_state", "group_name", "group_type", "group_synopsis",
				"icon_url", "group_notice", "province_id", "city_id", "max_member_count", "join_authentication_state" }) {
			answer.put(key, group.get(key));
		}
		answer.put("group_position", 0).put("member_count", members(store, groupId).size());
		return answer.put("status", 0).put("msg", "已加入战队");
	}

	/** The leader (or vice leader) allows or refuses a join request; an allowed one joins the team. */
	private static JSONObject answerRequest(Store store, Server.Request request, boolean allow) throws JSONException {
		JSONObject row = store.find("group_requests", "request_id", request.getInt("request_id"));
		JSONObject leader = account(store, request.getInt("account_id"));
		if (row == null) {
			return status(1, "该申请已处理");
		}
		if (leader == null || leader.optInt("group_id") != row.getInt("group_id") || leader.optInt("group_position") == 0) {
			return status(1, "只有团长才能处理申请");
		}
		remove(store.list("group_requests"), row);
		if (!allow) {
			return status(0, "已拒绝");
		}
		JSONObject account = account(store, row.getInt("account_id"));
		if (group(store, account.optInt("group_id")) != null) {
			return status(1, "对方已加入其他战队");
		}
		JSONObject group = group(store, row.getInt("group_id"));
		if (members(store, row.getInt("group_id")).size() >= group.getInt("max_member_count")) {
			return status(1, "该战队人数已满");
		}
		join(store, account, row.getInt("group_id"));
		return status(0, "已同意");
	}

	private static void join(Store store, JSONObject account, int groupId) throws JSONException {
		account.put("group_id", groupId).put("group_position", 0)
				.put("group_join_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss"));
		JSONArray requests = store.list("group_requests");
		for (int i = requests.length() - 1; i >= 0; i--) {
			if (requests.getJSONObject(i).getInt("account_id") == account.getInt("account_id")) {
				requests.remove(i);
			}
		}
		news(store, groupId, 0, account.getInt("account_id"));
	}

	private static void leave(Store store, JSONObject account, int newsType) throws JSONException {
		int groupId = account.optInt("group_id");
		account.put("group_id", 0).put("group_position", 0);
		if (members(store, groupId).isEmpty()) {
			remove(store.list("groups"), group(store, groupId));
		} else {
			news(store, groupId, newsType, account.getInt("account_id"));
		}
	}

	private static boolean outranks(JSONObject leader, JSONObject member, int groupId) {
		return leader != null && member != null && groupId > 0 && leader.optInt("group_id") == groupId
				&& member.optInt("group_id") == groupId && leader.optInt("group_position") > member.optInt("group_position");
	}

	/** A field of the team changed by its leader. */
	private static JSONObject edit(Store store, Server.Request request, String field) throws JSONException {
		JSONObject account = account(store, request.getInt("account_id"));
		JSONObject group = group(store, request.getInt("group_id"));
		if (group == null || account == null || account.optInt("group_id") != group.getInt("group_id")
				|| account.optInt("group_position") != 2) {
			return status(1, "只有团长才能修改");
		}
		Object value = field.endsWith("_id") || field.endsWith("_state") ? (Object) request.getInt(field) : request.get(field);
		group.put(field, value);
		return status(0, "修改成功").put(field, value);
	}

	private static JSONObject publish(Store store, Server.Request request) throws JSONException {
		JSONObject account = account(store, request.getInt("account_id"));
		if (account == null || group(store, account.optInt("group_id")) == null || account.optInt("group_position") != 2) {
			return status(1, "只有团长才能发布活动");
		}
		if (request.get("activity_name").trim().isEmpty()) {
			return status(1, "活动名称不能为空");
		}
		if (request.get("stop_time").compareTo(request.get("start_time")) <= 0) {
			return status(1, "结束时间必须晚于开始时间");
		}
		JSONObject row = new JSONObject().put("activity_id", store.nextId("group_activity"))
				.put("group_id", account.getInt("group_id")).put("account_id", account.getInt("account_id"))
				.put("publish_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss"));
		for (String key : new String[] { "activity_name", "detail_address", "start_time", "stop_time", "activity_explain" }) {
			row.put(key, request.get(key));
		}
		for (String key : new String[] { "activity_type", "province_id", "city_id" }) {
			row.put(key, request.getInt(key));
		}
		store.list("group_activities").put(row);
		JSONObject answer = status(0, "发布成功");
		for (String key : new String[] { "activity_id", "activity_name", "province_id", "city_id", "start_time", "stop_time", "publish_time" }) {
			answer.put(key, row.get(key));
		}
		return answer;
	}

	private static JSONObject activity(Store store, JSONObject row, int accountId) throws JSONException {
		JSONObject answer = new JSONObject();
		for (String key : new String[] { "activity_id", "activity_name", "province_id", "city_id", "start_time", "stop_time", "publish_time" }) {
			answer.put(key, row.get(key));
		}
		return answer.put("enroll_count", enrolled(store, row.getInt("activity_id")).length())
				.put("activity_state", activityState(row))
				.put("enroll_state", enrolment(store, row.getInt("activity_id"), accountId) != null ? 1 : 0);
	}

	/** 0 before the start, 1 under way, 2 over. */
	private static int activityState(JSONObject row) throws JSONException {
		String now = HallEndpoints.now("yyyy-MM-dd HH:mm:ss");
		return now.compareTo(row.getString("start_time")) < 0 ? 0 : now.compareTo(row.getString("stop_time")) < 0 ? 1 : 2;
	}

	private static JSONArray enrolled(Store store, int activityId) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray all = store.list("activity_enrolls");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("activity_id") == activityId) {
				list.put(person(account(store, all.getJSONObject(i).getInt("account_id"))));
			}
		}
		return list;
	}

	private static JSONObject enrolment(Store store, int activityId, int accountId) throws JSONException {
		JSONArray all = store.list("activity_enrolls");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (row.getInt("activity_id") == activityId && row.getInt("account_id") == accountId) {
				return row;
			}
		}
		return null;
	}

	private static void news(Store store, int groupId, int type, int accountId) throws JSONException {
		store.list("group_news").put(new JSONObject().put("news_id", store.nextId("group_news")).put("group_id", groupId)
				.put("news_type", type).put("account_id", accountId).put("news_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss")));
	}

	private static JSONObject pendingRequest(Store store, int accountId, int groupId) throws JSONException {
		JSONArray requests = store.list("group_requests");
		for (int i = 0; i < requests.length(); i++) {
			JSONObject row = requests.getJSONObject(i);
			if (row.getInt("account_id") == accountId && row.getInt("group_id") == groupId) {
				return row;
			}
		}
		return null;
	}

	static List<JSONObject> members(Store store, int groupId) throws JSONException {
		List<JSONObject> members = new ArrayList<JSONObject>();
		JSONArray accounts = store.list("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (groupId > 0 && accounts.getJSONObject(i).optInt("group_id") == groupId) {
				members.add(accounts.getJSONObject(i));
			}
		}
		return members;
	}

	static JSONObject group(Store store, int groupId) throws JSONException {
		return groupId == 0 ? null : store.find("groups", "group_id", groupId);
	}

	private static JSONObject audited(Store store, int groupId) throws JSONException {
		JSONObject group = group(store, groupId);
		return group != null && group.getInt("audit_state") == 2 ? group : null;
	}

	private static JSONObject account(Store store, int accountId) throws JSONException {
		return store.find("accounts", "account_id", accountId);
	}

	private static JSONObject person(JSONObject account) throws JSONException {
		return new JSONObject().put("account_id", account.getInt("account_id")).put("nick_name", account.optString("nickname"))
				.put("sex", account.optInt("sex")).put("head_url", account.optString("head_pic_url"));
	}

	private static boolean before(JSONObject row, String id, int cursor) throws JSONException {
		return cursor <= 0 || row.getInt(id) < cursor;
	}

	private static void remove(JSONArray rows, JSONObject row) {
		for (int i = rows.length() - 1; i >= 0; i--) {
			if (rows.opt(i) == row) {
				rows.remove(i);
			}
		}
	}

	private static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}
}
