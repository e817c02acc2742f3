// Part of the server stand-in: what the sport screen calls. The motion settings (type, end point, people nearby)
// kept on the account; the live state of an outing ("motion_live" on the account: motion_status 1 moving, 2 paused,
// 3 ended, 0 none; position, bearing, safe_status) that MotionStart/Pause/Continue/Stop and UploadMotionData write and
// the escorts' map reads (GetAllBeconvoyData lists those who asked this account to escort them and are out,
// GetBeconvoyUpdateData what changed since: "beconvoy_known" on the account holds who this account's map shows);
// MotionStop stores the record (in "motion_records", as SyncMotionData does, motion_type as the app sends it:
// 0 walk, 1 run, 2 ride) with its track, and answers the new totals, challenge progress and medals earned.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SportEndpoints {

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/SaveMotionSet.php", request -> saveMotionSet(store, request));
		server.add("/SportsOnline/Main/MotionStart.php", request -> live(store, request, 1));
		server.add("/SportsOnline/Main/MotionPause.php", request -> live(store, request, 2));
		server.add("/SportsOnline/Main/MotionContinue.php", request -> live(store, request, 1));
		server.add("/SportsOnline/Main/UploadMotionData.php", request -> live(store, request, -1));
		server.add("/SportsOnline/Main/ClearMotionData.php", request -> live(store, request, 0));
		server.add("/SportsOnline/Main/ChangeMotionSafeStatus.php", request -> safeStatus(store, request));
		server.add("/SportsOnline/Main/MotionStop.php", request -> motionStop(store, request));
		server.add("/SportsOnline/Main/GetAllBeconvoyData.php", request -> beconvoys(store, request, true));
		server.add("/SportsOnline/Main/GetBeconvoyUpdateData.php", request -> beconvoys(store, request, false));
		server.add("/SportsOnline/Main/GetMotionNearbyStaticData.php", request -> nearbyStatic(store, request));
	}

	private static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", String.valueOf(status)).put("msg", msg);
	}

	private static JSONObject liveOf(JSONObject account) throws JSONException {
		if (!account.has("motion_live")) {
			account.put("motion_live", new JSONObject().put("motion_status", 0).put("motion_type", 0)
					.put("cur_lat", 0.0).put("cur_lng", 0.0).put("cur_bearing", 0.0).put("safe_status", 0));
		}
		return account.getJSONObject("motion_live");
	}

	/** The settings as the sport settings screen reads them back. */
	private static JSONObject settings(JSONObject account) throws JSONException {
		return new JSONObject().put("motion_type", account.optInt("motion_type"))
				.put("have_motion_end", account.optInt("have_motion_end"))
				.put("end_address", account.optString("end_address"))
				.put("end_point_lat", account.optDouble("end_point_lat", 0))
				.put("end_point_lng", account.optDouble("end_point_lng", 0))
				.put("show_near", account.optInt("show_near"))
				.put("show_near_range", account.optInt("show_near_range", 1))
				.put("show_near_type", account.optInt("motion_near_show_type"));
	}

	/** Only the settings sent are changed (the login reads the type and the nearby filter back). */
	static JSONObject saveMotionSet(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return status(1, "请先登录");
		}
		for (String key : new String[] { "motion_type", "have_motion_end", "show_near", "show_near_range" }) {
			if (request.form.containsKey(key)) {
				account.put(key, request.getInt(key));
			}
		}
		if (request.form.containsKey("show_near_type")) {
			account.put("motion_near_show_type", request.getInt("show_near_type"));
		}
		if (request.form.containsKey("have_motion_end")) {
			account.put("end_address", request.get("end_address"));
			account.put("end_point_lat", Double.parseDouble("0" + request.get("end_point_lat")));
			account.put("end_point_lng", Double.parseDouble("0" + request.get("end_point_lng")));
		}
		return settings(account).put("status", "0").put("msg", "保存成功");
	}

	/** An outing's state and position (state -1: the position only). */
	static JSONObject live(Store store, Server.Request request, int motionStatus) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return status(1, "请先登录");
		}
		JSONObject live = liveOf(account);
		if (motionStatus >= 0) {
			live.put("motion_status", motionStatus);
		}
		if (request.form.containsKey("motion_type")) {
			live.put("motion_type", request.getInt("motion_type"));
			live.put("safe_status", 0);
		}
		if (request.form.containsKey("cur_lat")) {
			live.put("cur_lat", Double.parseDouble("0" + request.get("cur_lat")));
			live.put("cur_lng", Double.parseDouble("0" + request.get("cur_lng")));
			live.put("cur_bearing", Double.parseDouble("0" + request.get("cur_bearing")));
		}
		return status(0, "");
	}

	static JSONObject safeStatus(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return status(1, "请先登录");
		}
		liveOf(account).put("safe_status", request.getInt("safe_status"));
		return status(0, "").put("safe_status", request.getInt("safe_status"));
	}

	private static Set<Integer> medalIds(JSONArray medals) throws JSONException {
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < medals.length(); i++) {
			ids.add(medals.getJSONObject(i).getInt("medal_id"));
		}
		return ids;
	}

	/** Stores the outing with its track; its steps (walk) or metres go to the challenge of its type. */
	static JSONObject motionStop(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject account = store.find("accounts", "account_id", accountId);
		if (account == null) {
			return status(1, "请先登录");
		}
		Set<Integer> had = medalIds(RankEndpoints.medals(store, accountId));
		String stop = request.get("stop_time");
		JSONObject record = new JSONObject();
		record.put("record_id", store.nextId("motion_record"));
		record.put("account_id", accountId);
		record.put("motion_type", request.getInt("motion_type"));
		record.put("motion_distance", Double.parseDouble("0" + request.get("motion_distance")));
		record.put("motion_duration", request.getInt("motion_duration"));
		record.put("step_count", request.getInt("step_count"));
		record.put("start_time", request.get("start_time"));
		record.put("stop_time", stop);
		record.put("avg_pace", request.getInt("avg_pace"));
		record.put("avg_speed", Double.parseDouble("0" + request.get("avg_speed")));
		record.put("motion_consume", Double.parseDouble("0" + request.get("motion_consume")));
		record.put("track_list", request.get("track_list").isEmpty() ? new JSONArray() : new JSONArray(request.get("track_list")));
		record.put("date", stop.length() >= 10 ? stop.substring(0, 10) : HallEndpoints.now("yyyy-MM-dd"));
		store.list("motion_records").put(record);
		int type = Math.max(0, Math.min(2, record.getInt("motion_type")));
		String goal = new String[] { "challenge_cur_walk", "challenge_cur_run", "challenge_cur_ride" }[type];
		account.put(goal, account.optInt(goal)
				+ (type == 0 ? record.getInt("step_count") : (int) record.getDouble("motion_distance")));
		JSONObject live = liveOf(account).put("motion_status", 3);
		if (request.form.containsKey("cur_lat")) {
			live.put("cur_lat", Double.parseDouble("0" + request.get("cur_lat")));
			live.put("cur_lng", Double.parseDouble("0" + request.get("cur_lng")));
		}

		JSONObject profile = StartEndpoints.profile(store, account);
		JSONArray earned = new JSONArray();
		JSONArray medals = RankEndpoints.medals(store, accountId);
		for (int i = 0; i < medals.length(); i++) {
			if (!had.contains(medals.getJSONObject(i).getInt("medal_id"))) {
				earned.put(medals.getJSONObject(i));
			}
		}
		JSONObject answer = status(0, "");
		answer.put("motion_days", profile.getInt("motion_days"));
		for (String kind : new String[] { "walk", "run", "ride" }) {
			answer.put("challenge_cur_" + kind, account.optInt("challenge_cur_" + kind));
			answer.put("challenge_goal_" + kind, account.optInt("challenge_goal_" + kind));
		}
		answer.put("gain_reward_challenge_name", account.optString("gain_reward_challenge_name"));
		answer.put("total_walk_step", profile.getLong("total_walk_step"));
		answer.put("total_run_distance", profile.getLong("total_run_distance"));
		answer.put("total_ride_distance", profile.getLong("total_ride_distance"));
		answer.put("medal_list", earned);
		int shoes = account.optInt("shoes_serial");
		answer.put("shoes_serial", shoes);
		JSONObject shoe = ShoesEndpoints.own(store, accountId, shoes);
		if (shoe != null) {
			// a walk or a run wears the shoe in use; a ride does not
			if (type != 2) {
				shoe.put("motion_distance", shoe.optInt("motion_distance") + (int) record.getDouble("motion_distance"));
				shoe.put("motion_count", shoe.optInt("motion_count") + 1);
				record.put("shoes_serial", shoes);
			}
			answer.put("shoes_motion_distance", shoe.getInt("motion_distance"));
		} else if (shoes > 0) {
			answer.put("shoes_motion_distance", 0);
		}
		return answer;
	}

	/** One escorted account as the escort's map reads it (every value a string). */
	private static JSONObject beconvoy(JSONObject account, boolean full) throws JSONException {
		JSONObject live = liveOf(account);
		int motionStatus = live.getInt("motion_status");
		JSONObject row = new JSONObject().put("account_id", String.valueOf(account.getInt("account_id")))
				.put("motion_status", String.valueOf(motionStatus == 1 || motionStatus == 2 ? motionStatus : 3))
				.put("cur_lat", String.valueOf(live.getDouble("cur_lat")))
				.put("cur_lng", String.valueOf(live.getDouble("cur_lng")))
				.put("cur_bearing", String.valueOf(live.getDouble("cur_bearing")))
				.put("safe_status", String.valueOf(live.getInt("safe_status")));
		if (full) {
			row.put("nick_name", account.optString("nickname")).put("head_url", account.optString("head_pic_url"))
					.put("phone_number", account.optString("account"))
					.put("have_end_point", String.valueOf(account.optInt("have_motion_end")))
					.put("end_address", account.optString("end_address"))
					.put("end_lat", String.valueOf(account.optDouble("end_point_lat", 0)))
					.put("end_lng", String.valueOf(account.optDouble("end_point_lng", 0)))
					.put("motion_type", String.valueOf(live.getInt("motion_type")));
		}
		return row;
	}

	/**
	 * Those who asked this account to escort them and are out (moving or paused): all of them (all), or those the
	 * map does not show yet as new and the shown ones' state as updates (an ended one is sent once, then dropped).
	 */
	static JSONObject beconvoys(Store store, Server.Request request, boolean all) throws JSONException {
		JSONObject me = store.find("accounts", "account_id", request.getInt("account_id"));
		JSONArray fresh = new JSONArray();
		JSONArray updates = new JSONArray();
		if (me == null) {
			return all ? new JSONObject().put("user_list", fresh)
					: new JSONObject().put("new_beconvoy_list", fresh).put("update_beconvoy_list", updates);
		}
		JSONArray known = all ? new JSONArray() : me.optJSONArray("beconvoy_known");
		Set<Integer> shown = new HashSet<Integer>();
		for (int i = 0; known != null && i < known.length(); i++) {
			shown.add(known.getInt(i));
		}
		JSONArray showing = new JSONArray();
		List<JSONObject> rows = HallEndpoints.beconvoys(store, me.getInt("account_id"));
		for (JSONObject row : rows) {
			JSONObject account = store.find("accounts", "account_id", row.getInt("account_id"));
			if (account == null) {
				continue;
			}
			int motionStatus = liveOf(account).getInt("motion_status");
			boolean out = motionStatus == 1 || motionStatus == 2;
			if (shown.contains(account.getInt("account_id"))) {
				updates.put(beconvoy(account, false));
			} else if (out) {
				fresh.put(beconvoy(account, true));
			}
			if (out) {
				showing.put(account.getInt("account_id"));
			}
		}
		me.put("beconvoy_known", showing);
		return all ? new JSONObject().put("user_list", fresh)
				: new JSONObject().put("new_beconvoy_list", fresh).put("update_beconvoy_list", updates);
	}

	/** Avatar and sex of the accounts the nearby search found. */
	static JSONObject nearbyStatic(Store store, Server.Request request) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : request.get("account_ids").split(",")) {
			JSONObject account = id.trim().isEmpty() ? null : store.find("accounts", "account_id", id.trim());
			if (account != null) {
				list.put(new JSONObject().put("account_id", account.getInt("account_id"))
						.put("head_url", account.optString("head_pic_url")).put("sex", account.optInt("sex")));
			}
		}
		return new JSONObject().put("user_list", list);
	}
}
