// Part of the server stand-in: the user's profile (editing it with a new avatar, height and weight, a user's
// page) and the album made of the pictures of the user's dynamics.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProfileEndpoints {

	/** Pictures the album sends a page: with the pictures of the client's last row, whole rows of three. */
	private static final int ALBUM_PAGE = 15;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/EditUserData.php", request -> editUserData(server, request));
		server.add("/SportsOnline/Main/ChangeUserHeight.php", request -> changeBody(store, request, "height"));
		server.add("/SportsOnline/Main/ChangeUserWeight.php", request -> changeBody(store, request, "weight"));
		server.add("/SportsOnline/Main/GetUserData.php", request -> userData(store, request));
		server.add("/SportsOnline/Main/GetDynamicAlbumList.php", request -> {
			int accountId = request.getInt("account_id");
			int last = request.getInt("last_dynamic_id");
			int size = ALBUM_PAGE - request.getInt("last_row_picture_count");
			JSONArray page = new JSONArray();
			for (JSONObject picture : album(store, accountId)) {
				if ((last == 0 || picture.getInt("dynamic_id") < last) && page.length() < size) {
					page.put(picture);
				}
			}
			return new JSONObject().put("account_id", accountId).put("album_list", page);
		});
	}

	/** Saves the fields the app sent (only the changed ones) and a new avatar, and echoes the whole profile. */
	static JSONObject editUserData(Server server, Server.Request request) throws JSONException {
		JSONObject account = server.store.find("accounts", "account", request.get("account"));
		if (account == null) {
			return new JSONObject().put("status", "1").put("mes", "该账号不存在");
		}
		if (request.form.containsKey("nickname") && request.get("nickname").trim().isEmpty()) {
			return new JSONObject().put("status", "2").put("mes", "昵称不能为空");
		}
		for (String key : new String[] { "nickname", "birthday", "signature", "height", "weight" }) {
			if (request.form.containsKey(key)) {
				account.put(key, request.get(key));
			}
		}
		for (String key : new String[] { "sex", "birth_city" }) {
			if (request.form.containsKey(key)) {
				account.put(key, request.getInt(key));
			}
		}
		if (request.form.containsKey("favorite_sport_count")) {
			JSONArray sports = new JSONArray();
			for (int i = 0; i < request.getInt("favorite_sport_count"); i++) {
				sports.put(new JSONObject().put("favorite_sport_list_id", request.getInt("favorite_sport_id_" + i)));
			}
			account.put("favorite_sport_list", sports);
		}
		for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
			String name = file.getKey();
			String stored = "head_" + account.getInt("account_id") + "_" + server.store.nextId("head_pic")
					+ (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg");
			server.store.putFile(stored, file.getValue());
			account.put("head_pic_url", server.fileUrl(stored));
		}
		JSONObject answer = new JSONObject().put("status", "0").put("mes", "资料修改成功");
		for (String key : new String[] { "account", "nickname", "birthday", "height", "weight", "head_pic_url",
				"signature" }) {
			answer.put(key, account.optString(key));
		}
		answer.put("sex", account.optInt("sex"));
		answer.put("birth_city", account.optInt("birth_city"));
		JSONArray sports = account.optJSONArray("favorite_sport_list");
		answer.put("favorite_sport_list", sports == null ? new JSONArray() : sports);
		return answer;
	}

	/** ChangeUserHeight / ChangeUserWeight: one body value of the account, echoed back. */
	static JSONObject changeBody(Store store, Server.Request request, String key) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("account"));
		if (account == null) {
			return new JSONObject().put("status", "1").put("mes", "该账号不存在");
		}
		if (request.get(key).trim().isEmpty()) {
			return new JSONObject().put("status", "2").put("mes", "height".equals(key) ? "身高不能为空" : "体重不能为空");
		}
		account.put(key, request.get(key).trim());
		return new JSONObject().put("status", "0").put(key, account.getString(key));
	}

	/** A user's page as another user (req_account_id) sees it: profile, totals, follow state, album, medals. */
	static JSONObject userData(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
		if (account == null) {
			return new JSONObject().put("account_id", 0).put("medal_list", new JSONArray());
		}
		int accountId = account.getInt("account_id");
		JSONObject profile = StartEndpoints.profile(store, account);
		JSONObject answer = new JSONObject();
		answer.put("account_id", accountId);
		answer.put("nick_name", account.optString("nickname"));
		answer.put("head_url", account.optString("head_pic_url"));
		answer.put("sex", account.optInt("sex"));
		answer.put("birthday", account.optString("birthday"));
		answer.put("height", account.optString("height"));
		answer.put("weight", account.optString("weight"));
		JSONObject city = find(store.object("tables").getJSONObject("birth_city").getJSONArray("citylist"), "id",
				account.optInt("birth_city"));
		answer.put("birth_province", city == null ? 0 : city.getInt("province_id"));
		answer.put("birth_city", account.optInt("birth_city"));
		answer.put("motion_days", profile.getInt("motion_days"));
		answer.put("signature", account.optString("signature"));
		boolean follows = false;
		JSONArray rows = store.list("follows");
		for (int i = 0; i < rows.length(); i++) {
			follows |= rows.getJSONObject(i).optInt("src_account_id") == request.getInt("req_account_id")
					&& rows.getJSONObject(i).optInt("dst_account_id") == accountId;
		}
		answer.put("follow_status", follows ? 1 : 0);
		answer.put("follow_count", profile.getInt("follow_count"));
		answer.put("fans_count", profile.getInt("fans_count"));
		// Opened from a circle: whether the user joined it (0, as the app's circle table counts it), the user's place
		// in it, and a ban.
		JSONObject member = HallEndpoints.member(store, account.getString("account"), request.getInt("circle_id"));
		answer.put("circle_id", request.getInt("circle_id"));
		answer.put("circle_concern_status", member != null ? 0 : 1);
		answer.put("circle_position", member != null ? member.optInt("circle_position") : 0);
		answer.put("circle_ban_status", member != null ? member.optInt("circle_ban_status") : 0);
		answer.put("group_id", account.optInt("group_id"));
		answer.put("group_position", account.optInt("group_position"));
		if (account.optInt("group_id") > 0) {
			answer.put("group_name", TeamEndpoints.group(store, account.optInt("group_id")).getString("group_name"));
		}
		answer.put("total_walk_step", profile.getLong("total_walk_step"));
		answer.put("total_run_distance", profile.getLong("total_run_distance"));
		answer.put("total_ride_distance", profile.getLong("total_ride_distance"));
		JSONArray sports = new JSONArray();
		JSONArray favorites = account.optJSONArray("favorite_sport_list");
		for (int i = 0; favorites != null && i < favorites.length(); i++) {
			sports.put(new JSONObject().put("sport_id", favorites.getJSONObject(i).getInt("favorite_sport_list_id")));
		}
		answer.put("favorite_sport_list", sports);
		JSONArray pictures = new JSONArray();
		for (JSONObject picture : album(store, accountId)) {
			pictures.put(picture);
		}
		answer.put("album_list", pictures);
		answer.put("medal_list", profile.getJSONArray("medal_list"));
		return answer;
	}

	/** The pictures of the account's dynamics that show, newest first. */
	static List<JSONObject> album(Store store, int accountId) throws JSONException {
		List<JSONObject> pictures = new ArrayList<JSONObject>();
		for (JSONObject dynamic : HallEndpoints.dynamics(store)) {
			if (dynamic.optInt("account_id") == accountId && !dynamic.optString("dynamic_picture_url").isEmpty()) {
				pictures.add(new JSONObject().put("dynamic_id", dynamic.getInt("dynamic_id"))
						.put("picture_url", dynamic.getString("dynamic_picture_url")));
			}
		}
		return pictures;
	}

	private static JSONObject find(JSONArray rows, String field, int value) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optInt(field) == value) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}
}
