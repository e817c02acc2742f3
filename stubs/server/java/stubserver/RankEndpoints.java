// Part of the server stand-in: the motion ranks of the rank screens (walk steps, run and ride distance over the
// day, week and month), computed from the motion records and day steps each user stored; the medals, earned by the
// rules of the start-up medal table over the same records (or awarded into account_medals); the talent list of a
// circle.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class RankEndpoints {

	static void register(Server server) {
		Store store = server.store;
		String[] types = { "Walk", "Run", "Ride" };
		String[] periods = { "Day", "Week", "Month" };
		for (int type = 0; type < types.length; type++) {
			for (String period : periods) {
				int motionType = type;
				server.add("/SportsOnline/Main/GetMotion" + types[type] + period + "RankData.php",
						request -> rank(store, motionType, period, request.getInt("account_id")));
			}
		}
		server.add("/SportsOnline/Main/GetMedalActivatedCount.php", request -> medalActivatedCount(store, request.getInt("account_id")));
		server.add("/SportsOnline/Main/GetUserMedalData.php", request -> userMedalData(store, request.getInt("account_id")));
		server.add("/SportsOnline/Main/GetCircleTalentList.php", request -> talentList(store, request.getInt("account_id"),
				request.getInt("circle_id"), request.getInt("cur_talent_count")));
	}

	/** Every account that has an account row or a motion record. */
	private static Set<Integer> accountIds(Store store) throws JSONException {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		JSONArray accounts = store.list("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			ids.add(accounts.getJSONObject(i).getInt("account_id"));
		}
		for (String list : new String[] { "motion_records", "auto_steps", "account_medals" }) {
			JSONArray rows = store.list(list);
			for (int i = 0; i < rows.length(); i++) {
				ids.add(rows.getJSONObject(i).getInt("account_id"));
			}
		}
		return ids;
	}

	/** Whether a record's date (yyyy-MM-dd) lies in today's day, week (Monday on) or month. */
	private static boolean inPeriod(String date, String period) {
		LocalDate day;
		try {
			day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
		} catch (RuntimeException e) {
			return false;
		}
		LocalDate today = LocalDate.now();
		switch (period) {
		case "Day":
			return day.equals(today);
		case "Week":
			LocalDate monday = today.with(DayOfWeek.MONDAY);
			return !day.isBefore(monday) && day.isBefore(monday.plusDays(7));
		default:
			return day.getYear() == today.getYear() && day.getMonth() == today.getMonth();
		}
	}

	/**
	 * A user's motion records, and with daySteps also the steps the step counter uploaded each day (auto_steps) as
	 * walking records of that day.
	 */
	private static JSONArray records(Store store, int accountId, boolean daySteps) throws JSONException {
		JSONArray records = StartEndpoints.motionRecords(store, accountId);
		JSONArray days = store.list("auto_steps");
		for (int i = 0; daySteps && i < days.length(); i++) {
			JSONObject day = days.getJSONObject(i);
			if (day.getInt("account_id") == accountId) {
				records.put(new JSONObject().put("account_id", accountId).put("motion_type", 0)
						.put("step_count", day.getInt("step_count")).put("date", day.getString("date")));
			}
		}
		return records;
	}

	/** A record's amount for its type: steps for walking (0), metres for running (1) and riding (2). */
	private static double amount(JSONObject record) throws JSONException {
		return record.getInt("motion_type") == 0 ? record.optLong("step_count") : record.optDouble("motion_distance", 0);
	}

	/** The rank of one motion type over one period: every user with some amount in it, the most first. */
	static JSONObject rank(Store store, int motionType, String period, int accountId) throws JSONException {
		List<long[]> totals = new ArrayList<long[]>();
		for (int id : accountIds(store)) {
			double total = 0;
			JSONArray records = records(store, id, true);
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				if (record.getInt("motion_type") == motionType && inPeriod(record.optString("date"), period)) {
					total += amount(record);
				}
			}
			if (Math.round(total) > 0) {
				totals.add(new long[] { id, Math.round(total) });
			}
		}
		totals.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
		JSONObject answer = new JSONObject();
		answer.put("cur_user_rank", 0);
		answer.put("cur_user_motion_distance", "0");
		JSONArray list = new JSONArray();
		for (int i = 0; i < totals.size(); i++) {
			int id = (int) totals.get(i)[0];
			JSONObject account = store.find("accounts", "account_id", id);
			JSONObject row = new JSONObject();
			row.put("rank", i + 1);
			row.put("account_id", id);
			row.put("nick_name", account == null ? "" : account.optString("nickname"));
			row.put("head_url", account == null ? "" : account.optString("head_pic_url"));
			row.put("motion_distance", String.valueOf(totals.get(i)[1]));
			list.put(row);
			if (id == accountId) {
				answer.put("cur_user_rank", i + 1);
				answer.put("cur_user_motion_distance", String.valueOf(totals.get(i)[1]));
			}
		}
		answer.put("rank_list", list);
		return answer;
	}

	/**
	 * How a user earned a medal of the medal table, or null. medal_type 0 counts walking steps, 1 running, 2 riding;
	 * calculation_type 0 wants one record to reach motion_distance (steps, seconds of running, metres of riding),
	 * 1 the records together (steps or metres), 2 one run of the distance (a marathon, its best time kept).
	 * The answer holds the date and record that earned it, the duration kept and how many records earned it.
	 */
	private static JSONObject activation(Store store, JSONObject medal, int accountId) throws JSONException {
		int medalType = medal.getInt("medal_type");
		int calculation = medal.getInt("calculation_type");
		double target = medal.getDouble("motion_distance");
		JSONArray records = records(store, accountId, calculation == 1);
		JSONObject earned = null;
		double total = 0;
		int duration = 0;
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getInt("motion_type") != medalType) {
				continue;
			}
			double value = calculation == 0 && medalType == 1 ? record.optInt("motion_duration") : amount(record);
			if (calculation == 1) {
				total += value;
				duration += record.optInt("motion_duration");
				if (earned == null && total >= target) {
					earned = new JSONObject().put("date", record.optString("date")).put("record_id", record.optInt("record_id"))
							.put("duration", duration).put("times", 1);
				}
			} else if (value >= target) {
				if (earned == null) {
					earned = new JSONObject().put("date", record.optString("date")).put("record_id", record.optInt("record_id"))
							.put("duration", record.optInt("motion_duration")).put("times", 0);
				}
				earned.put("times", earned.getInt("times") + 1);
				earned.put("duration", Math.min(earned.getInt("duration"), record.optInt("motion_duration")));
			}
		}
		return earned;
	}

	/** How a user earned a medal: as awarded into account_medals (by the step counter's steps), or by its rule. */
	private static JSONObject earned(Store store, JSONObject medal, int accountId) throws JSONException {
		JSONArray owned = store.list("account_medals");
		for (int i = 0; i < owned.length(); i++) {
			JSONObject row = owned.getJSONObject(i);
			if (row.getInt("account_id") == accountId && row.getInt("medal_id") == medal.getInt("medal_id")) {
				return new JSONObject().put("date", row.getString("medal_activated_time")).put("record_id", 0)
						.put("duration", row.optInt("medal_motion_duration")).put("times", 1);
			}
		}
		return activation(store, medal, accountId);
	}

	/** The accounts that earned a medal, in the order they earned it. */
	private static List<Integer> earners(Store store, JSONObject medal) throws JSONException {
		List<Object[]> found = new ArrayList<Object[]>();
		for (int id : accountIds(store)) {
			JSONObject earned = earned(store, medal, id);
			if (earned != null) {
				found.add(new Object[] { id, earned.getString("date"), earned.getInt("record_id") });
			}
		}
		found.sort((a, b) -> !a[1].equals(b[1]) ? ((String) a[1]).compareTo((String) b[1])
				: Integer.compare((Integer) a[2], (Integer) b[2]));
		List<Integer> ids = new ArrayList<Integer>();
		for (Object[] row : found) {
			ids.add((Integer) row[0]);
		}
		return ids;
	}

	private static JSONArray medalTable(Store store) throws JSONException {
		return store.object("tables").getJSONObject("medal").getJSONArray("medal_list");
	}

	/** The medals a user earned, as the login profile sends them (medal_get_ranking: the how-manyth earner). */
	static JSONArray medals(Store store, int accountId) throws JSONException {
		JSONArray medals = new JSONArray();
		JSONArray table = medalTable(store);
		for (int i = 0; i < table.length(); i++) {
			JSONObject medal = table.getJSONObject(i);
			JSONObject earned = earned(store, medal, accountId);
			if (earned != null) {
				List<Integer> earners = earners(store, medal);
				medals.put(new JSONObject().put("medal_id", medal.getInt("medal_id"))
						.put("medal_activated_time", earned.getString("date"))
						.put("medal_motion_duration", earned.getInt("duration"))
						.put("medal_get_ranking", earners.indexOf(accountId) + 1)
						.put("activated_count", earners.size()));
			}
		}
		return medals;
	}

	/** How many users earned each medal, and how many times the asking user earned it. */
	static JSONObject medalActivatedCount(Store store, int accountId) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray table = medalTable(store);
		for (int i = 0; i < table.length(); i++) {
			JSONObject medal = table.getJSONObject(i);
			JSONObject earned = earned(store, medal, accountId);
			list.put(new JSONObject().put("medal_id", medal.getInt("medal_id"))
					.put("activated_count", earners(store, medal).size()).put("times", earned == null ? 0 : earned.getInt("times")));
		}
		return new JSONObject().put("medal_list", list);
	}

	/** Another user's medals, each with how many users earned it. */
	static JSONObject userMedalData(Store store, int accountId) throws JSONException {
		return new JSONObject().put("medal_list", medals(store, accountId));
	}

	static final int TALENT_PAGE = 20;

	/**
	 * The talents of a circle: its members and post authors by contribution (a post 2, a sign-in 1, an essence post
	 * 5, a recommended post 3), the most first; with before, only what was there before today (yesterday's rank).
	 */
	private static List<JSONObject> talents(Store store, int circleId, boolean before) throws JSONException {
		String today = LocalDate.now().toString();
		List<JSONObject> talents = new ArrayList<JSONObject>();
		JSONArray members = store.list("circle_members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject member = members.getJSONObject(i);
			if (member.getInt("circle_id") == circleId) {
				int signs = member.optInt("sign_count");
				if (before && member.optString("last_sign_date").startsWith(today)) {
					signs--;
				}
				talent(talents, member.getInt("account_id")).put("sign_count", signs);
			}
		}
		JSONArray posts = store.list("circle_posts");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			if (post.optInt("circle_id") != circleId || post.optInt("delete_status") == 1 || post.optInt("seal_up_status") == 1
					|| before && post.optString("post_date").startsWith(today)) {
				continue;
			}
			JSONObject talent = talent(talents, post.getInt("account_id"));
			talent.put("post_count", talent.getInt("post_count") + 1);
			talent.put("essence_post_count", talent.getInt("essence_post_count") + post.optInt("post_essence_status"));
			talent.put("recommend_post_count", talent.getInt("recommend_post_count") + post.optInt("post_recommend_status"));
		}
		List<JSONObject> ranked = new ArrayList<JSONObject>();
		for (JSONObject talent : talents) {
			talent.put("contribute_value", talent.getInt("post_count") * 2 + talent.getInt("sign_count")
					+ talent.getInt("essence_post_count") * 5 + talent.getInt("recommend_post_count") * 3);
			if (talent.getInt("contribute_value") > 0) {
				ranked.add(talent);
			}
		}
		ranked.sort((a, b) -> a.optInt("contribute_value") != b.optInt("contribute_value")
				? b.optInt("contribute_value") - a.optInt("contribute_value") : a.optInt("account_id") - b.optInt("account_id"));
		for (int i = 0; i < ranked.size(); i++) {
			ranked.get(i).put("ranking", i + 1);
		}
		return ranked;
	}

	private static JSONObject talent(List<JSONObject> talents, int accountId) throws JSONException {
		for (JSONObject talent : talents) {
			if (talent.getInt("account_id") == accountId) {
				return talent;
			}
		}
		JSONObject talent = new JSONObject().put("account_id", accountId).put("post_count", 0).put("sign_count", 0)
				.put("essence_post_count", 0).put("recommend_post_count", 0);
		talents.add(talent);
		return talent;
	}

	private static int ranking(List<JSONObject> talents, int accountId) throws JSONException {
		for (JSONObject talent : talents) {
			if (talent.getInt("account_id") == accountId) {
				return talent.getInt("ranking");
			}
		}
		return 0;
	}

	/**
	 * A page of a circle's talents. cur_talent_count is the number of rows the app shows, its own row on top
	 * included, so the page starts one row earlier.
	 */
	static JSONObject talentList(Store store, int accountId, int circleId, int shown) throws JSONException {
		List<JSONObject> talents = talents(store, circleId, false);
		List<JSONObject> yesterday = talents(store, circleId, true);
		JSONArray list = new JSONArray();
		for (int i = Math.max(0, shown - 1); i < talents.size() && list.length() < TALENT_PAGE; i++) {
			JSONObject talent = talents.get(i);
			int id = talent.getInt("account_id");
			JSONObject account = store.find("accounts", "account_id", id);
			talent.put("nick_name", account == null ? "" : account.optString("nickname"));
			talent.put("head_url", account == null ? "" : account.optString("head_pic_url"));
			talent.put("yesterday_ranking", ranking(yesterday, id));
			boolean follows = false;
			JSONArray rows = store.list("follows");
			for (int j = 0; j < rows.length(); j++) {
				follows |= rows.getJSONObject(j).optInt("src_account_id") == accountId
						&& rows.getJSONObject(j).optInt("dst_account_id") == id;
			}
			talent.put("follow_status", follows ? 1 : 0);
			list.put(talent);
		}
		return new JSONObject().put("user_ranking", ranking(talents, accountId)).put("talent_list", list);
	}
}
