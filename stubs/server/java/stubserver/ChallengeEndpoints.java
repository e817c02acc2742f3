// Part of the server stand-in: challenges and PK. Challenges are seeded under "challenges"; what the app writes
// goes to "challenge_records" (one per enrolment) and "pk_records". An account's current challenge progress is
// its challenge_cur_walk/run/ride (raised by the motion sync) toward challenge_goal_*; its active record is
// challenge_record_id. Ranks and PKs compare that progress.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ChallengeEndpoints {

	static final int PAGE_RECORDS = 30;
	static final int PAGE_RANK = 20;
	static final int PK_GROUP = 5;
	static final String[] MOTION = { "walk", "run", "ride" };

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/GetChallengeList.php", request -> {
			JSONArray list = new JSONArray();
			JSONArray all = store.list("challenges");
			for (int i = 0; i < all.length(); i++) {
				list.put(listItem(store, all.getJSONObject(i), request.getInt("account_id")));
			}
			return new JSONObject().put("challenge_list", list);
		});
		server.add("/SportsOnline/Main/GetChallengeDetail.php", request -> detail(store, request));
		server.add("/SportsOnline/Main/ChallengeEnroll.php", request -> enroll(store, request));
		server.add("/SportsOnline/Main/GetChallengeReward.php", request -> reward(store, request));
		server.add("/SportsOnline/Main/GetChallengeRecord.php", request -> records(store, request));
		for (int i = 0; i < MOTION.length; i++) {
			String motion = MOTION[i];
			server.add("/SportsOnline/Main/GetChallenge" + Character.toUpperCase(motion.charAt(0)) + motion.substring(1)
					+ "Rank.php", request -> rank(store, request, motion));
		}
		server.add("/SportsOnline/Main/GetPKDetail.php", request -> pkDetail(store, request));
		server.add("/SportsOnline/Main/ChangePKUserGroup.php", request -> {
			JSONObject challenge = pkChallenge(store, request.getInt("challenge_id"));
			if (challenge == null) {
				return error("该PK挑战不存在");
			}
			int accountId = request.getInt("account_id");
			JSONObject groups = store.object("pk_user_groups");
			groups.put(String.valueOf(accountId), groups.optInt(String.valueOf(accountId)) + 1);
			return new JSONObject().put("status", 0).put("pk_user_list", pkUsers(store, accountId));
		});
		server.add("/SportsOnline/Main/PKChallenge.php", request -> pk(store, request));
		server.add("/SportsOnline/Main/GetPKRecord.php", request -> pkRecords(store, request));
	}

	/** One challenge as the challenge lists show it (GetChallengeList, GetRecommendChallengeList). */
	static JSONObject listItem(Store store, JSONObject challenge, int accountId) throws JSONException {
		int challengeId = challenge.getInt("challenge_id");
		int enrolled = 0;
		JSONArray records = store.list("challenge_records");
		for (int i = 0; i < records.length(); i++) {
			if (records.getJSONObject(i).getInt("challenge_id") == challengeId) {
				enrolled++;
			}
		}
		// The lists' status: 0 not started, 1 under way, 2 ended.
		int status = new int[] { 1, 0, 2 }[phase(challenge)];
		return new JSONObject().put("challenge_id", challengeId)
				.put("challenge_type", challenge.getInt("challenge_type"))
				.put("match_time", challenge.getString("match_start_time") + " - " + challenge.getString("match_stop_time"))
				.put("img_url", challenge.getString("img_url"))
				.put("challenge_status", status)
				.put("enroll_status", record(store, accountId, challengeId) != null ? 1 : 0)
				.put("enroll_count", enrolled);
	}

	/** The detail's status: 0 under way, 1 not started, 2 ended (by the dates and today). */
	static int phase(JSONObject challenge) throws JSONException {
		long now = System.currentTimeMillis();
		if (now < day(challenge.getString("match_start_time"))) {
			return 1;
		}
		return now >= day(challenge.getString("match_stop_time")) + 86400000L ? 2 : 0;
	}

	private static long day(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** Seconds left to the end of the challenge (of today, for a daily one). */
	private static int remainTime(JSONObject challenge) throws JSONException {
		long end = challenge.getInt("challenge_cycle_type") == 1 ? day(now("yyyy-MM-dd")) + 86400000L
				: day(challenge.getString("match_stop_time")) + 86400000L;
		return (int) Math.max(0, Math.min(Integer.MAX_VALUE, (end - System.currentTimeMillis()) / 1000));
	}

	private static JSONObject error(String msg) throws JSONException {
		return new JSONObject().put("status", 1).put("msg", msg);
	}

	private static JSONObject challenge(Store store, int challengeId) throws JSONException {
		return store.find("challenges", "challenge_id", challengeId);
	}

	/** The account's latest record of a challenge, or null when it never enrolled. */
	static JSONObject record(Store store, int accountId, int challengeId) throws JSONException {
		JSONObject found = null;
		JSONArray records = store.list("challenge_records");
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getInt("account_id") == accountId && record.getInt("challenge_id") == challengeId) {
				found = record;
			}
		}
		return found;
	}

	/** A record's progress: the account's own while it is its active record, else what was kept at its end. */
	private static int progress(Store store, JSONObject record, String motion) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", record.getInt("account_id"));
		if (account != null && account.optInt("challenge_record_id") == record.getInt("record_id")) {
			return account.optInt("challenge_cur_" + motion);
		}
		return record.optInt("cur_" + motion);
	}

	private static boolean complete(Store store, JSONObject record) throws JSONException {
		for (String motion : MOTION) {
			int goal = record.getInt("goal_" + motion);
			if (goal > 0 && progress(store, record, motion) >= goal) {
				return true;
			}
		}
		return false;
	}

	/** 0 nothing to claim, 1 the reward can be claimed, 2 claimed. */
	private static int rewardStatus(Store store, JSONObject record) throws JSONException {
		if (record.getInt("reward_status") == 2) {
			return 2;
		}
		return complete(store, record) ? 1 : 0;
	}

	static JSONObject detail(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject challenge = challenge(store, request.getInt("challenge_id"));
		if (challenge == null || challenge.getInt("challenge_type") != 0) {
			return error("该挑战不存在");
		}
		JSONObject record = record(store, accountId, challenge.getInt("challenge_id"));
		int recordId = request.getInt("challenge_record_id");
		if (recordId > 0) {
			record = store.find("challenge_records", "record_id", recordId);
			if (record == null || record.getInt("account_id") != accountId) {
				return error("该挑战记录不存在");
			}
		}
		JSONObject answer = new JSONObject().put("status", 0)
				.put("challenge_record_id", record == null ? 0 : record.getInt("record_id"))
				.put("challenge_id", challenge.getInt("challenge_id"))
				.put("challenge_name", challenge.getString("challenge_name"))
				.put("challenge_status", phase(challenge))
				.put("challenge_cycle_type", challenge.getInt("challenge_cycle_type"))
				.put("difficulty_range", record == null ? challenge.getInt("difficulty_range")
						: record.getInt("difficulty_range"))
				.put("match_remain_time", remainTime(challenge))
				.put("match_start_time", challenge.getString("match_start_time"))
				.put("match_stop_time", challenge.getString("match_stop_time"))
				.put("reward_explain", challenge.getString("reward_explain"))
				.put("match_explain", challenge.getString("match_explain"))
				.put("enroll_status", record == null ? 0 : 1)
				.put("gain_reward_status", record == null ? 0 : rewardStatus(store, record))
				.put("show_img_list", challenge.getJSONArray("show_img_list"));
		for (String motion : MOTION) {
			answer.put("cur_" + motion, record == null ? 0 : progress(store, record, motion));
			answer.put("goal_" + motion, record == null ? challenge.getInt("goal_" + motion)
					: record.getInt("goal_" + motion));
			JSONArray top = new JSONArray();
			for (JSONObject account : ranked(store, motion, 3)) {
				top.put(new JSONObject().put(motion + "_nick_name", account.getString("nickname"))
						.put(motion.equals("walk") ? "walk_step" : motion + "_distance",
								account.getInt("challenge_cur_" + motion)));
			}
			answer.put(motion + "_rank_list", top);
		}
		return answer;
	}

	static JSONObject enroll(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return error("请先登录");
		}
		JSONObject challenge = challenge(store, request.getInt("challenge_id"));
		if (challenge == null || challenge.getInt("challenge_type") != 0) {
			return error("该挑战不存在");
		}
		if (phase(challenge) == 2) {
			return error("该挑战已结束");
		}
		int challengeId = challenge.getInt("challenge_id");
		if (record(store, account.getInt("account_id"), challengeId) != null) {
			return error("您已报名该挑战");
		}
		// The record that was active keeps its progress; the new one starts from zero.
		JSONObject previous = store.find("challenge_records", "record_id", account.optInt("challenge_record_id"));
		JSONObject record = new JSONObject().put("record_id", store.nextId("challenge_record"))
				.put("account_id", account.getInt("account_id")).put("challenge_id", challengeId)
				.put("enroll_time", now("yyyy-MM-dd HH:mm")).put("difficulty_range", challenge.getInt("difficulty_range"))
				.put("reward_status", 0).put("red_packet_reward", 0);
		for (String motion : MOTION) {
			if (previous != null) {
				previous.put("cur_" + motion, account.optInt("challenge_cur_" + motion));
			}
			record.put("goal_" + motion, challenge.getInt("goal_" + motion)).put("cur_" + motion, 0);
			account.put("challenge_goal_" + motion, challenge.getInt("goal_" + motion));
			account.put("challenge_cur_" + motion, 0);
		}
		account.put("challenge_record_id", record.getInt("record_id"));
		account.put("challenge_difficulty_range", challenge.getInt("difficulty_range"));
		store.list("challenge_records").put(record);
		return new JSONObject().put("status", 0).put("challenge_id", challengeId)
				.put("challenge_record_id", record.getInt("record_id"))
				.put("difficulty_range", record.getInt("difficulty_range"))
				.put("match_remain_time", remainTime(challenge))
				.put("goal_walk", record.getInt("goal_walk")).put("goal_run", record.getInt("goal_run"))
				.put("goal_ride", record.getInt("goal_ride"));
	}

	static JSONObject reward(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject record = store.find("challenge_records", "record_id", request.getInt("challenge_record_id"));
		if (record == null || record.getInt("account_id") != accountId) {
			return error("该挑战记录不存在");
		}
		if (record.getInt("reward_status") == 2) {
			return error("奖励已领取");
		}
		if (!complete(store, record)) {
			return error("挑战尚未完成");
		}
		JSONObject account = store.find("accounts", "account_id", accountId);
		JSONObject challenge = challenge(store, record.getInt("challenge_id"));
		int reward = challenge.getInt("red_packet_reward");
		record.put("reward_status", 2).put("red_packet_reward", reward);
		account.put("red_packet", account.optInt("red_packet") + reward);
		account.put("gain_reward_challenge_name", challenge.getString("challenge_name"));
		// Other challenges still open, offered next.
		JSONArray others = new JSONArray();
		JSONArray all = store.list("challenges");
		for (int i = 0; i < all.length(); i++) {
			JSONObject other = all.getJSONObject(i);
			if (other.getInt("challenge_id") != challenge.getInt("challenge_id") && phase(other) != 2) {
				others.put(new JSONObject().put("challenge_id", other.getInt("challenge_id"))
						.put("challenge_name", other.getString("challenge_name"))
						.put("challenge_type", other.getInt("challenge_type"))
						.put("enroll_status", record(store, accountId, other.getInt("challenge_id")) != null ? 1 : 0));
			}
		}
		return new JSONObject().put("status", 0).put("challenge_record_id", record.getInt("record_id"))
				.put("reward_red_packet", reward).put("cur_red_packet", account.getInt("red_packet"))
				.put("gain_reward_challenge_name", challenge.getString("challenge_name"))
				.put("challenge_list", others);
	}

	/**
	 * The account's records (a marathon's brought up to date with its runs), newest first, a page of 30 before the
	 * cursor (0 = from the newest).
	 */
	static JSONObject records(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int before = request.getInt("refer_challenge_record_id");
		JSONArray page = new JSONArray();
		JSONArray all = store.list("challenge_records");
		for (int i = all.length() - 1; i >= 0 && page.length() < PAGE_RECORDS; i--) {
			JSONObject record = RaceEndpoints.progress(store, all.getJSONObject(i));
			if (record.getInt("account_id") != accountId || (before > 0 && record.getInt("record_id") >= before)) {
				continue;
			}
			JSONObject challenge = challenge(store, record.getInt("challenge_id"));
			page.put(new JSONObject().put("record_id", record.getInt("record_id"))
					.put("challenge_id", record.getInt("challenge_id"))
					.put("challenge_type", challenge.getInt("challenge_type"))
					.put("challenge_name", challenge.getString("challenge_name"))
					.put("enroll_time", record.getString("enroll_time"))
					.put("red_packet_reward", record.getInt("red_packet_reward"))
					.put("reward_status", rewardStatus(store, record))
					.put("complete_status", complete(store, record) ? 1 : 0));
		}
		return new JSONObject().put("challenge_record_list", page);
	}

	/** Accounts with progress in a motion, most first (at most limit). */
	static List<JSONObject> ranked(Store store, String motion, int limit) throws JSONException {
		List<JSONObject> ranked = new ArrayList<JSONObject>();
		JSONArray accounts = store.list("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).optInt("challenge_cur_" + motion) > 0) {
				ranked.add(accounts.getJSONObject(i));
			}
		}
		ranked.sort((a, b) -> b.optInt("challenge_cur_" + motion) - a.optInt("challenge_cur_" + motion));
		return ranked.subList(0, Math.min(limit, ranked.size()));
	}

	static JSONObject rank(Store store, Server.Request request, String motion) throws JSONException {
		int accountId = request.getInt("account_id");
		int start = Math.max(0, request.getInt("start_ranking"));
		List<JSONObject> ranked = ranked(store, motion, Integer.MAX_VALUE);
		JSONObject answer = new JSONObject().put("start_ranking", start).put("rank_date", now("yyyy-MM-dd"));
		int mine = 0;
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).getInt("account_id") == accountId) {
				mine = i + 1;
			}
		}
		JSONObject account = store.find("accounts", "account_id", accountId);
		answer.put("user_ranking", mine);
		answer.put("user_motion_data", account == null ? 0 : account.optInt("challenge_cur_" + motion));
		JSONArray list = new JSONArray();
		for (int i = start; i < ranked.size() && i < start + PAGE_RANK; i++) {
			JSONObject user = ranked.get(i);
			list.put(new JSONObject().put("account_id", user.getInt("account_id")).put("ranking", i + 1)
					.put("head_url", user.getString("head_pic_url")).put("nick_name", user.getString("nickname"))
					.put("sex", user.getInt("sex")).put("motion_data", user.getInt("challenge_cur_" + motion)));
		}
		return answer.put("rank_list", list);
	}

	private static JSONObject pkChallenge(Store store, int challengeId) throws JSONException {
		JSONObject challenge = challenge(store, challengeId);
		return challenge != null && challenge.getInt("challenge_type") == 1 ? challenge : null;
	}

	/** The PKs an account took part in within a challenge, oldest first. */
	private static List<JSONObject> pks(Store store, int accountId, int challengeId) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = store.list("pk_records");
		for (int i = 0; i < all.length(); i++) {
			JSONObject pk = all.getJSONObject(i);
			if (pk.getInt("challenge_id") == challengeId
					&& (pk.getInt("src_account_id") == accountId || pk.getInt("dst_account_id") == accountId)) {
				mine.add(pk);
			}
		}
		return mine;
	}

	/** Whether the account won a PK it took part in (pk_result 0 = the challenger won). */
	private static boolean won(JSONObject pk, int accountId) throws JSONException {
		return (pk.getInt("pk_result") == 0) == (pk.getInt("src_account_id") == accountId);
	}

	/** PKs the account started today in a challenge. */
	private static int startedToday(Store store, int accountId, int challengeId) throws JSONException {
		int count = 0;
		for (JSONObject pk : pks(store, accountId, challengeId)) {
			if (pk.getInt("src_account_id") == accountId && pk.getString("pk_date").equals(now("yyyy-MM-dd"))) {
				count++;
			}
		}
		return count;
	}

	/** The account's current group of opponents: up to five other accounts, the group turning on each change. */
	static JSONArray pkUsers(Store store, int accountId) throws JSONException {
		List<JSONObject> others = new ArrayList<JSONObject>();
		JSONArray accounts = store.list("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getInt("account_id") != accountId) {
				others.add(accounts.getJSONObject(i));
			}
		}
		JSONArray users = new JSONArray();
		if (others.isEmpty()) {
			return users;
		}
		int groups = (others.size() + PK_GROUP - 1) / PK_GROUP;
		int group = store.object("pk_user_groups").optInt(String.valueOf(accountId)) % groups;
		for (int i = group * PK_GROUP; i < others.size() && i < (group + 1) * PK_GROUP; i++) {
			JSONObject user = others.get(i);
			users.put(new JSONObject().put("account_id", user.getInt("account_id"))
					.put("head_url", user.getString("head_pic_url")).put("nick_name", user.getString("nickname"))
					.put("sex", user.getInt("sex")));
		}
		return users;
	}

	static JSONObject pkDetail(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject challenge = pkChallenge(store, request.getInt("challenge_id"));
		if (challenge == null) {
			return error("该PK挑战不存在");
		}
		int challengeId = challenge.getInt("challenge_id");
		int wins = 0, losses = 0;
		for (JSONObject pk : pks(store, accountId, challengeId)) {
			if (won(pk, accountId)) {
				wins++;
			} else {
				losses++;
			}
		}
		return new JSONObject().put("status", 0).put("challenge_id", challengeId)
				.put("challenge_name", challenge.getString("challenge_name"))
				.put("pk_win_count", wins).put("pk_loss_count", losses)
				.put("max_pk_count", challenge.getInt("max_pk_count"))
				.put("cur_pk_count", startedToday(store, accountId, challengeId))
				.put("challenge_cycle_type", challenge.getInt("challenge_cycle_type"))
				.put("match_start_time", challenge.getString("match_start_time"))
				.put("match_stop_time", challenge.getString("match_stop_time"))
				.put("reward_explain", challenge.getString("reward_explain"))
				.put("match_explain", challenge.getString("match_explain"))
				.put("pk_count_limit", challenge.getInt("pk_count_limit"))
				.put("pk_user_list", pkUsers(store, accountId));
	}

	/**
	 * What a PK compares: 0 steps, 1 distance in metres, 2 calories in thousandths of a kcal (running
	 * distance times body weight times 1.036 kcal per kg and km).
	 */
	static int motionData(JSONObject account, int pkType) throws JSONException {
		if (pkType == 0) {
			return account.optInt("challenge_cur_walk");
		}
		if (pkType == 1) {
			return account.optInt("challenge_cur_run") + account.optInt("challenge_cur_ride");
		}
		double weight = Double.parseDouble("0" + account.optString("weight").trim());
		return (int) Math.round(account.optInt("challenge_cur_run") * weight * 1.036);
	}

	static JSONObject pk(Store store, Server.Request request) throws JSONException {
		JSONObject src = store.find("accounts", "account_id", request.getInt("src_account_id"));
		if (src == null) {
			return error("请先登录");
		}
		JSONObject dst = store.find("accounts", "account_id", request.getInt("dst_account_id"));
		if (dst == null || dst == src) {
			return error("对手不存在");
		}
		JSONObject challenge = pkChallenge(store, request.getInt("challenge_id"));
		if (challenge == null || phase(challenge) != 0) {
			return error("该PK挑战不在进行中");
		}
		int pkType = request.getInt("pk_type");
		if (pkType < 0 || pkType > 2) {
			return error("PK类型错误");
		}
		int challengeId = challenge.getInt("challenge_id");
		if (startedToday(store, src.getInt("account_id"), challengeId) >= challenge.getInt("max_pk_count")) {
			return error("今天的PK次数已用完");
		}
		int srcData = motionData(src, pkType);
		int dstData = motionData(dst, pkType);
		int result = srcData > dstData ? 0 : 1;
		// The loser pays the winner the reward, as far as the loser's red packets go.
		JSONObject winner = result == 0 ? src : dst;
		JSONObject loser = result == 0 ? dst : src;
		int reward = Math.min(challenge.getInt("pk_reward"), loser.optInt("red_packet"));
		loser.put("red_packet", loser.optInt("red_packet") - reward);
		winner.put("red_packet", winner.optInt("red_packet") + reward);
		store.list("pk_records").put(new JSONObject().put("record_id", store.nextId("pk_record"))
				.put("challenge_id", challengeId).put("src_account_id", src.getInt("account_id"))
				.put("dst_account_id", dst.getInt("account_id")).put("pk_type", pkType).put("pk_result", result)
				.put("pk_reward", reward).put("pk_date", now("yyyy-MM-dd")));
		return new JSONObject().put("status", 0).put("pk_type", pkType).put("pk_result", result)
				.put("pk_reward", reward).put("src_motion_data", srcData)
				.put("dst_nick_name", dst.getString("nickname")).put("dst_head_url", dst.getString("head_pic_url"))
				.put("dst_sex", dst.getInt("sex")).put("dst_motion_data", dstData)
				.put("src_red_packet", src.getInt("red_packet"));
	}

	/** The account's PKs in a challenge from its side, newest first, a page of 30 before the cursor. */
	static JSONObject pkRecords(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int before = request.getInt("last_record_id");
		List<JSONObject> pks = pks(store, accountId, request.getInt("challenge_id"));
		JSONArray page = new JSONArray();
		for (int i = pks.size() - 1; i >= 0 && page.length() < PAGE_RECORDS; i--) {
			JSONObject pk = pks.get(i);
			if (before > 0 && pk.getInt("record_id") >= before) {
				continue;
			}
			boolean mine = pk.getInt("src_account_id") == accountId;
			JSONObject other = store.find("accounts", "account_id",
					pk.getInt(mine ? "dst_account_id" : "src_account_id"));
			page.put(new JSONObject().put("record_id", pk.getInt("record_id")).put("pk_date", pk.getString("pk_date"))
					.put("nick_name", other == null ? "" : other.getString("nickname"))
					.put("pk_result", won(pk, accountId) ? 0 : 1).put("pk_type", pk.getInt("pk_type"))
					.put("pk_reward", pk.getInt("pk_reward")));
		}
		return new JSONObject().put("record_list", page);
	}
}
