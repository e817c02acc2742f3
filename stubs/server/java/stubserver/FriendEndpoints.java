// Part of the server stand-in: friends. Following and unfollowing ("follows": a row per follow, follow_id,
// src_account_id follows dst_account_id; the profile's follow and fans counts are counted from it), the follow
// and fans lists, the recommended users (those not followed yet), the user search (by nickname or phone), the
// users whose ids the nearby search found, and the invitation of a contact as escort ("convoys").
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class FriendEndpoints {

	/** Rows the follow and fans lists send a page; the app asks for the next page from the last follow_id. */
	static final int FOLLOW_PAGE = 20;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/FollowUser.php", request -> follow(store, request));
		server.add("/SportsOnline/Main/CancelFollowUser.php", request -> cancelFollow(store, request));
		server.add("/SportsOnline/Main/GetUserFollowList.php", request -> followList(store, request, false));
		server.add("/SportsOnline/Main/GetUserFansList.php", request -> followList(store, request, true));
		server.add("/SportsOnline/Main/GetRecommendUserList.php", request -> {
			int me = request.getInt("account_id");
			JSONArray list = new JSONArray();
			JSONArray accounts = store.list("accounts");
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject account = accounts.getJSONObject(i);
				int id = account.getInt("account_id");
				if (me != 0 && id != me && !follows(store, me, id)) {
					list.put(user(store, account, me));
				}
			}
			return new JSONObject().put("user_list", list);
		});
		server.add("/SportsOnline/Main/GetSearchUserList.php", request -> {
			String keyword = request.get("search_keyword").trim();
			JSONArray list = new JSONArray();
			JSONArray accounts = store.list("accounts");
			for (int i = 0; !keyword.isEmpty() && i < accounts.length(); i++) {
				JSONObject account = accounts.getJSONObject(i);
				if (account.optString("nickname").contains(keyword) || account.optString("account").equals(keyword)) {
					list.put(user(store, account, request.getInt("account_id")));
				}
			}
			return new JSONObject().put("user_list", list);
		});
		server.add("/SportsOnline/Main/GetNearUserList.php", request -> {
			JSONArray list = new JSONArray();
			for (String id : request.get("query_account_ids").split(",")) {
				JSONObject account = id.trim().isEmpty() ? null : store.find("accounts", "account_id", id.trim());
				if (account != null) {
					list.put(user(store, account, request.getInt("account_id")));
				}
			}
			return new JSONObject().put("user_list", list);
		});
		server.add("/SportsOnline/Main/MotionInviteConvoy.php", request -> {
			// 0: the number is a user's, asked to escort; 1: no user has it (the app offers an SMS).
			String phone = request.get("phone_number");
			JSONObject account = store.find("accounts", "account", phone);
			if (account == null) {
				return new JSONObject().put("status", 1).put("phone_number", phone);
			}
			int me = request.getInt("account_id");
			int convoy = account.getInt("account_id");
			boolean asked = false;
			JSONArray convoys = store.list("convoys");
			for (int i = 0; i < convoys.length(); i++) {
				asked |= convoys.getJSONObject(i).optInt("account_id") == me
						&& convoys.getJSONObject(i).optInt("convoy_account_id") == convoy;
			}
			if (!asked) {
				convoys.put(new JSONObject().put("account_id", me).put("convoy_account_id", convoy));
			}
			return new JSONObject().put("status", 0).put("phone_number", phone);
		});
	}

	static boolean follows(Store store, int src, int dst) throws JSONException {
		return row(store, src, dst) >= 0;
	}

	/** The index of the follow row of src following dst, or -1. */
	private static int row(Store store, int src, int dst) throws JSONException {
		JSONArray rows = store.list("follows");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optInt("src_account_id") == src
					&& rows.getJSONObject(i).optInt("dst_account_id") == dst) {
				return i;
			}
		}
		return -1;
	}

	private static int followCount(Store store, int accountId) throws JSONException {
		int n = 0;
		JSONArray rows = store.list("follows");
		for (int i = 0; i < rows.length(); i++) {
			n += rows.getJSONObject(i).optInt("src_account_id") == accountId ? 1 : 0;
		}
		return n;
	}

	static JSONObject follow(Store store, Server.Request request) throws JSONException {
		int src = request.getInt("src_account_id");
		int dst = request.getInt("dst_account_id");
		if (store.find("accounts", "account_id", src) == null || store.find("accounts", "account_id", dst) == null) {
			return new JSONObject().put("status", 1).put("msg", "用户不存在");
		}
		if (src == dst) {
			return new JSONObject().put("status", 2).put("msg", "不能关注自己");
		}
		if (follows(store, src, dst)) {
			return new JSONObject().put("status", 3).put("msg", "已经关注过该用户");
		}
		store.list("follows").put(new JSONObject().put("follow_id", store.nextId("follow"))
				.put("src_account_id", src).put("dst_account_id", dst));
		return new JSONObject().put("status", 0).put("msg", "关注成功").put("dst_account_id", dst)
				.put("follow_count", followCount(store, src));
	}

	static JSONObject cancelFollow(Store store, Server.Request request) throws JSONException {
		int src = request.getInt("src_account_id");
		int dst = request.getInt("dst_account_id");
		int index = row(store, src, dst);
		if (index < 0) {
			return new JSONObject().put("status", 1).put("msg", "还没有关注该用户");
		}
		store.list("follows").remove(index);
		return new JSONObject().put("status", 0).put("msg", "已取消关注").put("dst_account_id", dst)
				.put("follow_count", followCount(store, src));
	}

	/**
	 * Those the account follows (or, for fans, those who follow it), newest first, from after the last
	 * follow_id the app holds (0: from the start). A seeded row without a follow_id counts by its place.
	 */
	static JSONObject followList(Store store, Server.Request request, boolean fans) throws JSONException {
		int me = request.getInt("account_id");
		int last = request.getInt("last_follow_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.list("follows");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (!row.has("follow_id")) {
				row.put("follow_id", i + 1);
			}
			if (row.optInt(fans ? "dst_account_id" : "src_account_id") == me
					&& (last == 0 || row.getInt("follow_id") < last)) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> b.optInt("follow_id") - a.optInt("follow_id"));
		JSONArray list = new JSONArray();
		for (JSONObject row : rows.subList(0, Math.min(FOLLOW_PAGE, rows.size()))) {
			int other = row.getInt(fans ? "src_account_id" : "dst_account_id");
			JSONObject account = store.find("accounts", "account_id", other);
			JSONObject item = new JSONObject().put("follow_id", row.getInt("follow_id")).put("account_id", other)
					.put("nick_name", account == null ? "" : account.optString("nickname"))
					.put("head_url", account == null ? "" : account.optString("head_pic_url"));
			// In the fans list whether I follow back; in the follow list whether they follow me.
			item.put(fans ? "follow_status" : "befollow_status", (fans ? follows(store, me, other)
					: follows(store, other, me)) ? 1 : 0);
			list.put(item);
		}
		return new JSONObject().put("follow_list", list);
	}

	/** A user as the lists show one to me: name, avatar, sex, home town, motion days, whether I follow. */
	static JSONObject user(Store store, JSONObject account, int me) throws JSONException {
		int id = account.getInt("account_id");
		int city = account.optInt("birth_city");
		JSONObject town = null;
		JSONArray cities = store.object("tables").getJSONObject("birth_city").getJSONArray("citylist");
		for (int i = 0; i < cities.length(); i++) {
			town = cities.getJSONObject(i).optInt("id") == city ? cities.getJSONObject(i) : town;
		}
		return new JSONObject().put("account_id", id).put("nick_name", account.optString("nickname"))
				.put("sex", account.optInt("sex")).put("head_url", account.optString("head_pic_url"))
				.put("province_id", town == null ? 0 : town.getInt("province_id")).put("city_id", city)
				.put("motion_days", StartEndpoints.profile(store, account).getInt("motion_days"))
				.put("concern_already", follows(store, me, id));
	}
}
