// Part of the server stand-in: marathons and the race service. A marathon is a challenge of type 2 under
// "challenges"; other runners' finishes are seeded under "marathon_finishes"; each enrolment the app makes is a row
// of "challenge_records" (as ChallengeEndpoints keeps them), whose run counts
// the account's runs ("motion_records", type 2) synced after it was made, until its goal is reached; the time those
// runs took is its score. Races, their groups and the filter's areas are seeded under "races" and "race_filter";
// the race pages' enrolments go to "race_enrolls".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

class RaceEndpoints {

	static final int PAGE_RANK = 20;
	static final int PAGE_ENROLLS = 10;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/GetMarathonDetail.php", request -> marathonDetail(store, request));
		server.add("/SportsOnline/Main/MarathonEnroll.php", request -> marathonEnroll(store, request));
		server.add("/SportsOnline/Main/MarathonRechallenge.php", request -> marathonRechallenge(store, request));
		server.add("/SportsOnline/Main/GetMarathonRank.php", request -> marathonRank(store, request));

		server.add("/entry/getRaceFilterInitData", request -> {
			JSONObject filter = store.object("race_filter");
			JSONArray areas = new JSONArray();
			JSONArray all = filter.getJSONArray("arealist");
			for (int i = 0; i < all.length(); i++) {
				areas.put(new JSONObject().put("id", all.getJSONObject(i).getInt("id"))
						.put("area_name", all.getJSONObject(i).getString("area_name")));
			}
			TreeSet<Integer> years = new TreeSet<Integer>();
			JSONArray races = store.list("races");
			for (int i = 0; i < races.length(); i++) {
				years.add(Integer.parseInt(races.getJSONObject(i).getString("start_time").substring(0, 4)));
			}
			return new JSONObject().put("typelist", filter.getJSONArray("typelist")).put("arealist", areas)
					.put("yearlist", new JSONArray(years));
		});
		server.add("/entry/getRaceProvince", request -> {
			JSONObject area = find(store.object("race_filter").getJSONArray("arealist"), request.getInt("area_id"));
			JSONArray provinces = new JSONArray();
			for (int i = 0; area != null && i < area.getJSONArray("provincelist").length(); i++) {
				JSONObject province = area.getJSONArray("provincelist").getJSONObject(i);
				provinces.put(new JSONObject().put("id", province.getInt("id"))
						.put("province_name", province.getString("province_name")));
			}
			return new JSONObject().put("area_id", request.getInt("area_id")).put("provincelist", provinces);
		});
		server.add("/entry/getRaceCity", request -> {
			JSONObject province = null;
			JSONArray areas = store.object("race_filter").getJSONArray("arealist");
			for (int i = 0; province == null && i < areas.length(); i++) {
				province = find(areas.getJSONObject(i).getJSONArray("provincelist"), request.getInt("province_id"));
			}
			return new JSONObject().put("province_id", request.getInt("province_id"))
					.put("citylist", province == null ? new JSONArray() : province.getJSONArray("citylist"));
		});

		server.add("/entry/enroll", request -> enroll(store, request));
		server.add("/entry/getenrolllist", request -> {
			int didaId = request.getInt("dida_id");
			int before = request.getInt("refer_record_id");
			JSONArray page = new JSONArray();
			JSONArray all = store.list("race_enrolls");
			for (int i = all.length() - 1; i >= 0 && page.length() < PAGE_ENROLLS; i--) {
				JSONObject enroll = all.getJSONObject(i);
				if (enroll.getInt("dida_id") == didaId && (before <= 0 || enroll.getInt("id") < before)) {
					page.put(new JSONObject(enroll.toString()));
				}
			}
			return new JSONObject().put("enroll_list", page);
		});
		server.add("/entry/delenroll", request -> {
			JSONArray all = store.list("race_enrolls");
			for (int i = 0; i < all.length(); i++) {
				JSONObject enroll = all.getJSONObject(i);
				if (enroll.getInt("id") == request.getInt("enroll_id")) {
					if (enroll.getInt("pay_status") == 2) {
						return error("已支付的报名不能取消");
					}
					all.remove(i);
					return new JSONObject().put("status", 0).put("enroll_id", enroll.getInt("id")).put("msg", "报名已取消");
				}
			}
			return error("该报名不存在");
		});
		// WeChat pay of an enrolment (a link of the race's pay page): the prepay order WeChat is called with.
		server.add("/pay/wxpayenroll", request -> {
			JSONObject enroll = store.find("race_enrolls", "id", request.getInt("enroll_id"));
			if (enroll == null || enroll.getInt("pay_status") == 2) {
				return error(enroll == null ? "该报名不存在" : "该报名已支付");
			}
			// The prepay id is built here from the current time and the enrolment id. WeChat Pay
			// does not work that way: there the prepay id is issued by WeChat's unified order call
			// and is not made by the merchant server.
			String prepayId = "wx" + ChallengeEndpoints.now("yyyyMMddHHmmss") + enroll.getInt("id");
			enroll.put("prepay_id", prepayId);
			String nonce = Integer.toHexString(prepayId.hashCode());
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			// The sign is the uppercase hex of Java's String.hashCode over the prepay id, nonce
			// and timestamp. WeChat Pay signs these fields differently: it takes all the request
			// fields sorted by name, joined with the merchant key, and hashes them with MD5 or
			// HMAC-SHA256.
			return new JSONObject().put("status", 0).put("appid", "YOUR_WX_APP_ID").put("partnerid", "1900000109")
					.put("prepayid", prepayId).put("noncestr", nonce).put("timestamp", timestamp)
					.put("package", "Sign=WXPay")
					.put("sign", Integer.toHexString((prepayId + nonce + timestamp).hashCode()).toUpperCase(Locale.US));
		});
	}

	private static JSONObject error(String msg) throws JSONException {
		return new JSONObject().put("status", 1).put("msg", msg);
	}

	private static JSONObject find(JSONArray rows, int id) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("id") == id) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject marathon(Store store, int challengeId) throws JSONException {
		JSONObject challenge = store.find("challenges", "challenge_id", challengeId);
		return challenge != null && challenge.getInt("challenge_type") == 2 ? challenge : null;
	}

	/**
	 * Brings a record's run up to date: the account's runs synced after the enrolment, in order, until the
	 * goal is reached; their time is the score and the day of the last one the record's date.
	 */
	static JSONObject progress(Store store, JSONObject record) throws JSONException {
		if (!record.has("motion_mark") || record.getInt("score") > 0) {
			return record;
		}
		int run = 0, duration = 0;
		JSONArray motions = store.list("motion_records");
		for (int i = 0; i < motions.length() && run < record.getInt("goal_run"); i++) {
			JSONObject motion = motions.getJSONObject(i);
			if (motion.getInt("account_id") == record.getInt("account_id") && motion.getInt("motion_type") == 1
					&& motion.getInt("record_id") > record.getInt("motion_mark")) {
				run += (int) motion.getDouble("motion_distance");
				duration += motion.getInt("motion_duration");
				if (run >= record.getInt("goal_run")) {
					record.put("score", duration).put("record_date", motion.getString("date"));
				}
			}
		}
		return record.put("cur_run", run).put("cur_duration", duration);
	}

	/** An account's (-1: every account's) records of a marathon, the seeded finishes first, each brought up to date. */
	private static List<JSONObject> records(Store store, int accountId, int challengeId) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (String list : new String[] { "marathon_finishes", "challenge_records" }) {
			JSONArray records = store.list(list);
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				if (record.getInt("challenge_id") == challengeId
						&& (accountId < 0 || record.getInt("account_id") == accountId)) {
					mine.add(progress(store, record));
				}
			}
		}
		return mine;
	}

	/** Each account's best finish of a marathon among accounts of one sex, fastest first. */
	private static List<JSONObject> ranking(Store store, int challengeId, int sex) throws JSONException {
		List<JSONObject> best = new ArrayList<JSONObject>();
		for (JSONObject record : records(store, -1, challengeId)) {
			JSONObject account = store.find("accounts", "account_id", record.getInt("account_id"));
			if (record.getInt("score") <= 0 || account == null || account.getInt("sex") != sex) {
				continue;
			}
			JSONObject same = null;
			for (JSONObject other : best) {
				if (other.getInt("account_id") == record.getInt("account_id")) {
					same = other;
				}
			}
			if (same == null || record.getInt("score") < same.getInt("score")) {
				best.remove(same);
				best.add(record);
			}
		}
		best.sort((a, b) -> a.optInt("score") - b.optInt("score"));
		return best;
	}

	private static JSONObject rankItem(Store store, JSONObject record, String prefix) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", record.getInt("account_id"));
		return new JSONObject().put(prefix + "account_id", account.getInt("account_id"))
				.put(prefix + "head_url", account.getString("head_pic_url"))
				.put(prefix + "nick_name", account.getString("nickname"))
				.put(prefix + "motion_score", record.getInt("score"))
				.put(prefix + "record_date", record.getString("record_date"));
	}

	/** Seconds left to the end of the marathon's last day. */
	private static int remainTime(JSONObject marathon) throws JSONException {
		try {
			long end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(marathon.getString("match_stop_time")).getTime()
					+ 86400000L;
			return (int) Math.max(0, Math.min(Integer.MAX_VALUE, (end - System.currentTimeMillis()) / 1000));
		} catch (ParseException e) {
			throw new JSONException(e.getMessage());
		}
	}

	static JSONObject marathonDetail(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject marathon = marathon(store, request.getInt("challenge_id"));
		if (marathon == null) {
			return error("该马拉松不存在");
		}
		int challengeId = marathon.getInt("challenge_id");
		List<JSONObject> mine = records(store, accountId, challengeId);
		JSONObject record = mine.isEmpty() ? null : mine.get(mine.size() - 1);
		if (request.getInt("challenge_record_id") > 0) {
			record = null;
			for (JSONObject one : mine) {
				if (one.getInt("record_id") == request.getInt("challenge_record_id")) {
					record = one;
				}
			}
			if (record == null) {
				return error("该挑战记录不存在");
			}
		}
		// This week's best and the best ever of the account's finishes.
		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		String weekStart = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime());
		int weekScore = 0, bestScore = 0;
		for (JSONObject one : mine) {
			int score = one.getInt("score");
			if (score > 0) {
				bestScore = bestScore == 0 ? score : Math.min(bestScore, score);
				if (one.getString("record_date").compareTo(weekStart) >= 0) {
					weekScore = weekScore == 0 ? score : Math.min(weekScore, score);
				}
			}
		}
		JSONObject answer = new JSONObject().put("status", 0)
				.put("challenge_record_id", record == null ? 0 : record.getInt("record_id"))
				.put("challenge_id", challengeId)
				.put("challenge_name", marathon.getString("challenge_name"))
				.put("challenge_status", ChallengeEndpoints.phase(marathon))
				.put("challenge_cycle_type", marathon.getInt("challenge_cycle_type"))
				.put("cur_run", record == null ? 0 : record.getInt("cur_run"))
				.put("goal_run", record == null ? marathon.getInt("goal_run") : record.getInt("goal_run"))
				.put("week_score", weekScore).put("best_score", bestScore)
				.put("cur_duration", record == null ? 0 : record.getInt("cur_duration"))
				.put("match_remain_time", remainTime(marathon))
				.put("match_start_time", marathon.getString("match_start_time"))
				.put("match_stop_time", marathon.getString("match_stop_time"))
				.put("reward_explain", marathon.getString("reward_explain"))
				.put("match_explain", marathon.getString("match_explain"))
				.put("enroll_status", record == null ? 0 : 1)
				.put("gain_reward_status", record == null ? 0 : record.getInt("reward_status") == 2 ? 2
						: record.getInt("score") > 0 ? 1 : 0)
				.put("show_img_list", marathon.getJSONArray("show_img_list"));
		// Men are sex 0, women sex 1.
		String[] prefixes = { "man_", "woman_" };
		for (int sex = 0; sex < 2; sex++) {
			JSONArray top = new JSONArray();
			List<JSONObject> ranked = ranking(store, challengeId, sex);
			for (int i = 0; i < 3 && i < ranked.size(); i++) {
				top.put(rankItem(store, ranked.get(i), prefixes[sex]));
			}
			answer.put(prefixes[sex] + "rank_list", top);
		}
		return answer;
	}

	/** A new record of the marathon for the account, counting the runs synced from now on. */
	private static JSONObject newRecord(Store store, int accountId, JSONObject marathon) throws JSONException {
		int mark = 0;
		JSONArray motions = store.list("motion_records");
		for (int i = 0; i < motions.length(); i++) {
			mark = Math.max(mark, motions.getJSONObject(i).getInt("record_id"));
		}
		JSONObject record = new JSONObject().put("record_id", store.nextId("challenge_record"))
				.put("account_id", accountId).put("challenge_id", marathon.getInt("challenge_id"))
				.put("enroll_time", ChallengeEndpoints.now("yyyy-MM-dd HH:mm"))
				.put("difficulty_range", marathon.getInt("difficulty_range")).put("reward_status", 0)
				.put("red_packet_reward", 0).put("goal_walk", 0).put("goal_run", marathon.getInt("goal_run"))
				.put("goal_ride", 0).put("cur_walk", 0).put("cur_run", 0).put("cur_ride", 0).put("cur_duration", 0)
				.put("score", 0).put("record_date", "").put("motion_mark", mark);
		store.list("challenge_records").put(record);
		return record;
	}

	static JSONObject marathonEnroll(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return error("请先登录");
		}
		JSONObject marathon = marathon(store, request.getInt("challenge_id"));
		if (marathon == null) {
			return error("该马拉松不存在");
		}
		if (ChallengeEndpoints.phase(marathon) != 0) {
			return error("该马拉松不在报名时间内");
		}
		if (!records(store, account.getInt("account_id"), marathon.getInt("challenge_id")).isEmpty()) {
			return error("您已报名该马拉松");
		}
		JSONObject record = newRecord(store, account.getInt("account_id"), marathon);
		return new JSONObject().put("status", 0).put("challenge_id", marathon.getInt("challenge_id"))
				.put("challenge_record_id", record.getInt("record_id")).put("match_remain_time", remainTime(marathon))
				.put("goal_run", record.getInt("goal_run"));
	}

	static JSONObject marathonRechallenge(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject record = store.find("challenge_records", "record_id", request.getInt("challenge_record_id"));
		JSONObject marathon = record == null ? null : marathon(store, record.getInt("challenge_id"));
		if (marathon == null || record.getInt("account_id") != accountId) {
			return error("该挑战记录不存在");
		}
		if (ChallengeEndpoints.phase(marathon) != 0) {
			return error("该马拉松不在报名时间内");
		}
		if (progress(store, record).getInt("score") <= 0) {
			return error("本次挑战尚未完成");
		}
		return new JSONObject().put("status", 0)
				.put("challenge_record_id", newRecord(store, accountId, marathon).getInt("record_id"));
	}

	static JSONObject marathonRank(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int challengeId = request.getInt("challenge_id");
		int start = Math.max(0, request.getInt("start_ranking"));
		// rank_sex_type 1 is the men's list (sex 0), 0 the women's (sex 1).
		int sex = request.getInt("rank_sex_type") == 1 ? 0 : 1;
		List<JSONObject> ranked = ranking(store, challengeId, sex);
		// The user's place: above 0 when ranked, 0 when enrolled without a finish, -1 when not in this list.
		JSONObject account = store.find("accounts", "account_id", accountId);
		int userRanking = account != null && account.getInt("sex") == sex
				&& !records(store, accountId, challengeId).isEmpty() ? 0 : -1;
		JSONObject mine = null;
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).getInt("account_id") == accountId) {
				userRanking = i + 1;
				mine = ranked.get(i);
			}
		}
		JSONArray list = new JSONArray();
		for (int i = start; i < ranked.size() && i < start + PAGE_RANK; i++) {
			JSONObject item = rankItem(store, ranked.get(i), "");
			list.put(item.put("ranking", i + 1));
		}
		// The pace of the user's best finish: seconds a kilometre, as m'ss".
		int pace = mine == null ? 0 : mine.getInt("score") * 1000 / mine.getInt("cur_run");
		return new JSONObject().put("start_ranking", start).put("user_ranking", userRanking)
				.put("user_motion_score", mine == null ? 0 : mine.getInt("score"))
				.put("user_pace", String.format("%d'%02d\"", pace / 60, pace % 60))
				.put("user_record_date", mine == null ? "" : mine.getString("record_date")).put("rank_list", list);
	}

	/** The enrolment form of a race's page: one enrolment per account and race, unpaid until paid. */
	static JSONObject enroll(Store store, Server.Request request) throws JSONException {
		int didaId = request.getInt("dida_id");
		if (store.find("accounts", "account_id", didaId) == null) {
			return error("请先登录");
		}
		JSONObject race = store.find("races", "race_id", request.getInt("race_id"));
		JSONObject group = race == null ? null : store.find("race_groups", "race_group_id", request.getInt("race_group_id"));
		if (group == null || group.getInt("race_id") != race.getInt("race_id")) {
			return error("该赛事组别不存在");
		}
		if (request.get("entry_name").trim().isEmpty()) {
			return error("请填写参赛人姓名");
		}
		JSONArray all = store.list("race_enrolls");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("dida_id") == didaId
					&& all.getJSONObject(i).getInt("race_id") == race.getInt("race_id")) {
				return error("您已报名该赛事");
			}
		}
		JSONObject enroll = new JSONObject().put("id", store.nextId("race_enroll")).put("dida_id", didaId)
				.put("race_id", race.getInt("race_id")).put("race_group_id", group.getInt("race_group_id"))
				.put("entry_name", request.get("entry_name").trim()).put("enroll_fee", group.getString("enroll_fee"))
				.put("pay_status", 1).put("race_name", race.getString("race_name"))
				.put("group_name", group.getString("group_name")).put("start_time", race.getString("start_time"));
		all.put(enroll);
		return new JSONObject().put("status", 0).put("enroll_id", enroll.getInt("id")).put("msg", "报名成功，请支付报名费");
	}
}
