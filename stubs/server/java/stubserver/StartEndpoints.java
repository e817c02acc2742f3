// Part of the server stand-in: what the app's start calls (the version check, the reference tables, login and
// the sync of motion records made offline).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

class StartEndpoints {

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/UpdateCheck.php", request -> {
			JSONObject app = store.object("app");
			JSONObject answer = new JSONObject();
			boolean newer = app.getInt("version_code") > request.getInt("cur_version");
			answer.put("update", newer ? 1 : 0);
			answer.put("service_url", app.getString("service_url"));
			if (newer) {
				answer.put("update_url", app.getString("update_url"));
				answer.put("update_version_code", app.getInt("version_code"));
				answer.put("update_version_name", app.getString("version_name"));
				answer.put("force_update", app.getInt("force_update"));
			}
			return answer;
		});
		table(server, "UpdateCityList", "city_version", "city");
		table(server, "UpdateBirthCityList", "birth_city_version", "birth_city");
		table(server, "UpdateCoachProjectType", "coach_project_type_version", "coach_project_type");
		table(server, "UpdateSparringProjectType", "sparring_project_type_version", "sparring_project_type");
		table(server, "UpdateVenueBusinessType", "venue_business_type_version", "venue_business_type");
		table(server, "UpdateFavoriteSportType", "favorite_sport_type_version", "favorite_sport_type");
		table(server, "UpdateCircleType", "circle_type_version", "circle_type");
		table(server, "UpdateCircle", "circle_version", "circle");
		table(server, "UpdateMedal", "medal_version", "medal");
		server.add("/SportsOnline/UpdateData/UpdateAdvertisementList.php", request -> new JSONObject()
				.put("advertisement_list", store.object("tables").getJSONArray("advertisement")));
		server.add("/SportsOnline/Main/Login.php", request -> login(store, request));
		server.add("/SportsOnline/Main/SyncMotionData.php", request -> syncMotionData(store, request));
	}

	/** A reference table is sent, with its version, only when the client's copy is older. */
	private static void table(Server server, String name, String versionKey, String table) {
		server.add("/SportsOnline/UpdateData/" + name + ".php", request -> {
			JSONObject rows = server.store.object("tables").getJSONObject(table);
			int version = rows.getInt("version");
			JSONObject answer = new JSONObject();
			answer.put("update", version > request.getInt(versionKey) ? 1 : 0);
			answer.put(versionKey, version);
			return version > request.getInt(versionKey) ? copy(rows, answer, "version") : answer;
		});
	}

	/** Puts all fields of from but the skipped one into to, and returns to. */
	static JSONObject copy(JSONObject from, JSONObject to, String skipped) throws JSONException {
		for (Iterator<String> keys = from.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals(skipped)) {
				to.put(key, from.get(key));
			}
		}
		return to;
	}

	static JSONObject login(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("username"));
		if (account == null) {
			return new JSONObject().put("status", "1").put("mes", "该账号不存在");
		}
		if (!account.getString("password").equals(request.get("password"))) {
			return new JSONObject().put("status", "2").put("mes", "密码错误");
		}
		JSONObject answer = profile(store, account);
		answer.put("status", "0");
		answer.put("mes", "登录成功");
		return answer;
	}

	/** Everything the app reads of a logged-in account: profile, motion settings and totals, group, medals. */
	static JSONObject profile(Store store, JSONObject account) throws JSONException {
		JSONObject answer = new JSONObject(account.toString());
		answer.remove("password");
		int accountId = account.getInt("account_id");
		JSONArray records = motionRecords(store, accountId);
		long walk = 0, run = 0, ride = 0;
		Set<String> days = new HashSet<String>();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			days.add(record.getString("date"));
			switch (record.getInt("motion_type")) {
			case 0:
				walk += record.getLong("step_count");
				break;
			case 1:
				run += Math.round(record.getDouble("motion_distance"));
				break;
			default:
				ride += Math.round(record.getDouble("motion_distance"));
			}
		}
		answer.put("motion_days", days.size());
		answer.put("total_walk_step", walk + HallEndpoints.autoSteps(store, accountId));
		answer.put("total_run_distance", run);
		answer.put("total_ride_distance", ride);
		answer.put("follow_count", count(store, "follows", "src_account_id", accountId));
		answer.put("fans_count", count(store, "follows", "dst_account_id", accountId));
		answer.put("medal_list", RankEndpoints.medals(store, accountId));
		TeamEndpoints.groupFields(store, account, answer);
		return answer;
	}

	static JSONObject syncMotionData(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject account = store.find("accounts", "account_id", accountId);
		if (account == null) {
			return new JSONObject().put("account_id", 0);
		}
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		for (int i = 0; i < request.getInt("record_count"); i++) {
			JSONObject record = new JSONObject();
			record.put("record_id", store.nextId("motion_record"));
			record.put("account_id", accountId);
			record.put("motion_type", request.getInt("motion_type_" + i));
			record.put("motion_distance", Double.parseDouble("0" + request.get("motion_distance_" + i)));
			record.put("motion_duration", request.getInt("motion_duration_" + i));
			record.put("step_count", request.getInt("step_count_" + i));
			record.put("date", today);
			store.list("motion_records").put(record);
			String goal = new String[] { "challenge_cur_walk", "challenge_cur_run", "challenge_cur_ride" }[
					Math.max(0, Math.min(2, record.getInt("motion_type")))];
			account.put(goal, account.optInt(goal) + (record.getInt("motion_type") == 0
					? record.getInt("step_count") : (int) record.getDouble("motion_distance")));
		}
		JSONObject profile = profile(store, account);
		JSONObject answer = new JSONObject();
		answer.put("account_id", accountId);
		answer.put("motion_days", profile.getInt("motion_days"));
		answer.put("challenge_walk_data", account.optInt("challenge_cur_walk"));
		answer.put("challenge_run_data", account.optInt("challenge_cur_run"));
		answer.put("challenge_ride_data", account.optInt("challenge_cur_ride"));
		answer.put("gain_reward_challenge_name", account.optString("gain_reward_challenge_name"));
		answer.put("total_walk_step", profile.getLong("total_walk_step"));
		answer.put("total_run_distance", profile.getLong("total_run_distance"));
		answer.put("total_ride_distance", profile.getLong("total_ride_distance"));
		return answer;
	}

	static JSONArray motionRecords(Store store, int accountId) throws JSONException {
		JSONArray mine = new JSONArray();
		JSONArray all = store.list("motion_records");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("account_id") == accountId) {
				mine.put(all.getJSONObject(i));
			}
		}
		return mine;
	}

	private static int count(Store store, String list, String field, int value) throws JSONException {
		int n = 0;
		JSONArray rows = store.list(list);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optInt(field) == value) {
				n++;
			}
		}
		return n;
	}
}
