// Part of the server stand-in: what the hall's tabs load. The challenge tab's recommended challenges (those seeded
// with recommend 1); the sport tab's escort badge (rows of "convoys": account_id asked convoy_account_id to escort
// it; the badge counts those who asked this account) and the step sync ("auto_steps", a row per account and day,
// counted in the account's walking total and challenge progress); the circle tab's circles ("circle_members", a
// row per account and circle it joined) and dynamics ("dynamics", with "dynamic_likes", "dynamic_comments" and
// "dynamic_reports"; the seeded "dynamic_recommend" names the invited stars and talents); the service tab's
// recommended coaches and sparring partners ("coaches", "sparrings") of a province.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HallEndpoints {

	static final int DYNAMIC_PAGE = 10;
	static final int RECOMMEND_GRID = 6;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/GetRecommendChallengeList.php", request -> {
			JSONArray list = new JSONArray();
			JSONArray all = store.list("challenges");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optInt("recommend") == 1) {
					list.put(ChallengeEndpoints.listItem(store, all.getJSONObject(i), request.getInt("account_id")));
				}
			}
			return new JSONObject().put("challenge_list", list);
		});
		server.add("/SportsOnline/Main/GetMotionDataExternal.php", request -> new JSONObject()
				.put("beconvoy_count", beconvoys(store, request.getInt("account_id")).size()));
		server.add("/SportsOnline/Main/AutoStep.php", request -> autoStep(store, request));
		server.add("/SportsOnline/Main/GetRecommendCircle.php", request -> new JSONObject()
				.put("circle_list", recommendCircles(store, request.get("account"))));
		server.add("/SportsOnline/Main/GetConcernRecommendCircle.php", request -> new JSONObject()
				.put("concern_list", concernCircles(store, request.get("account")))
				.put("recommend_list", recommendCircles(store, request.get("account"))));
		server.add("/SportsOnline/Main/ConcernCircle.php", request -> concernCircle(store, request));
		server.add("/SportsOnline/Main/GetDynamicRecommendData.php", request -> recommendDynamics(store));
		server.add("/SportsOnline/Main/GetDynamicList.php", request -> dynamicList(store, request));
		server.add("/SportsOnline/Main/LikeDynamic.php", request -> like(store, request, true));
		server.add("/SportsOnline/Main/CancelLikeDynamic.php", request -> like(store, request, false));
		server.add("/SportsOnline/Main/ReportDynamic.php", request -> report(store, request));
		server.add("/SportsOnline/Main/DeleteDynamic.php", request -> delete(store, request));
		server.add("/Main/RecommendCoach.php", request -> new JSONObject()
				.put("coach_list", recommendInProvince(store, "coaches", request.getInt("province"))));
		server.add("/SportsOnline/Main/RecommendSparring.php", request -> new JSONObject()
				.put("sparring_list", recommendInProvince(store, "sparrings", request.getInt("province"))));
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	private static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/** The convoy rows of those who asked this account to escort them. */
	static List<JSONObject> beconvoys(Store store, int accountId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray convoys = store.list("convoys");
		for (int i = 0; i < convoys.length(); i++) {
			if (accountId != 0 && convoys.getJSONObject(i).optInt("convoy_account_id") == accountId) {
				rows.add(convoys.getJSONObject(i));
			}
		}
		return rows;
	}

	/** The steps the step counter synced for an account, all days together. */
	static long autoSteps(Store store, int accountId) throws JSONException {
		long steps = 0;
		JSONArray days = store.list("auto_steps");
		for (int i = 0; i < days.length(); i++) {
			if (days.getJSONObject(i).getInt("account_id") == accountId) {
				steps += days.getJSONObject(i).getLong("step_count");
			}
		}
		return steps;
	}

	/** Adds the new steps to today's row and the walking challenge; medals of walking totals crossed are earned. */
	static JSONObject autoStep(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject account = store.find("accounts", "account_id", accountId);
		int steps = request.getInt("step_count");
		if (account == null || steps <= 0) {
			return new JSONObject();
		}
		long before = StartEndpoints.profile(store, account).getLong("total_walk_step");
		String today = now("yyyy-MM-dd");
		JSONObject day = null;
		JSONArray days = store.list("auto_steps");
		for (int i = 0; i < days.length(); i++) {
			JSONObject row = days.getJSONObject(i);
			if (row.getInt("account_id") == accountId && row.getString("date").equals(today)) {
				day = row;
			}
		}
		if (day == null) {
			day = new JSONObject().put("account_id", accountId).put("date", today).put("step_count", 0);
			days.put(day);
		}
		day.put("step_count", day.getInt("step_count") + steps);
		account.put("challenge_cur_walk", account.optInt("challenge_cur_walk") + steps);
		long after = before + steps;
		JSONArray earned = new JSONArray();
		JSONArray medals = store.object("tables").getJSONObject("medal").getJSONArray("medal_list");
		for (int i = 0; i < medals.length(); i++) {
			JSONObject medal = medals.getJSONObject(i);
			long target = medal.getLong("motion_distance");
			if (medal.getInt("medal_type") == 0 && medal.getInt("calculation_type") == 1 && before < target
					&& after >= target) {
				int ranking = 1;
				JSONArray owned = store.list("account_medals");
				for (int j = 0; j < owned.length(); j++) {
					if (owned.getJSONObject(j).getInt("medal_id") == medal.getInt("medal_id")) {
						ranking++;
					}
				}
				JSONObject row = new JSONObject().put("account_id", accountId).put("medal_id", medal.getInt("medal_id"))
						.put("medal_activated_time", today).put("medal_motion_duration", "0")
						.put("medal_get_ranking", String.valueOf(ranking));
				owned.put(row);
				earned.put(row);
			}
		}
		return new JSONObject().put("cur_step", day.getInt("step_count"))
				.put("challenge_cur_walk", account.getInt("challenge_cur_walk"))
				.put("challenge_goal_walk", account.optInt("challenge_goal_walk"))
				.put("gain_reward_challenge_name", account.optString("gain_reward_challenge_name"))
				.put("total_walk_step", after)
				.put("medal_list", earned);
	}

	private static JSONArray circles(Store store) throws JSONException {
		return store.object("tables").getJSONObject("circle").getJSONArray("circle_list");
	}

	static JSONObject member(Store store, String account, int circleId) throws JSONException {
		JSONArray members = store.list("circle_members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject row = members.getJSONObject(i);
			if (row.getString("account").equals(account) && row.getInt("circle_id") == circleId) {
				return row;
			}
		}
		return null;
	}

	private static JSONObject concernItem(JSONObject row) throws JSONException {
		return new JSONObject().put("circle_id", row.getInt("circle_id"))
				.put("circle_position", row.getInt("circle_position"))
				.put("last_sign_date", row.getString("last_sign_date")).put("sign_count", row.getInt("sign_count"))
				.put("post_title", row.getString("post_title"));
	}

	/** The circles the account joined, in the order it joined them. */
	static JSONArray concernCircles(Store store, String account) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray members = store.list("circle_members");
		for (int i = 0; i < members.length(); i++) {
			if (!account.isEmpty() && members.getJSONObject(i).getString("account").equals(account)) {
				list.put(concernItem(members.getJSONObject(i)));
			}
		}
		return list;
	}

	/** The circles the account has not joined, the most signed-in first (sign_count: all members' sign-ins). */
	static JSONArray recommendCircles(Store store, String account) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray circles = circles(store);
		JSONArray members = store.list("circle_members");
		for (int i = 0; i < circles.length(); i++) {
			int circleId = circles.getJSONObject(i).getInt("circle_id");
			if (member(store, account, circleId) != null) {
				continue;
			}
			int signs = 0;
			for (int j = 0; j < members.length(); j++) {
				if (members.getJSONObject(j).getInt("circle_id") == circleId) {
					signs += members.getJSONObject(j).getInt("sign_count");
				}
			}
			found.add(new JSONObject().put("circle_id", circleId).put("sign_count", signs).put("post_title", ""));
		}
		found.sort((a, b) -> b.optInt("sign_count") - a.optInt("sign_count"));
		return new JSONArray(found);
	}

	static JSONObject concernCircle(Store store, Server.Request request) throws JSONException {
		JSONObject account = store.find("accounts", "account", request.get("account"));
		int circleId = request.getInt("circle_id");
		if (account == null) {
			return status(1, "请先登录");
		}
		boolean exists = false;
		for (int i = 0; i < circles(store).length(); i++) {
			exists |= circles(store).getJSONObject(i).getInt("circle_id") == circleId;
		}
		if (!exists) {
			return status(2, "该圈子不存在");
		}
		if (member(store, account.getString("account"), circleId) != null) {
			return status(3, "你已经加入了该圈子");
		}
		JSONObject row = new JSONObject().put("account", account.getString("account"))
				.put("account_id", account.getInt("account_id")).put("circle_id", circleId).put("circle_position", 0)
				.put("last_sign_date", "").put("sign_count", 0).put("post_title", "新人");
		store.list("circle_members").put(row);
		return concernItem(row).put("status", 0).put("msg", "加入圈子成功");
	}

	/** Dynamics that show: not deleted nor sealed, newest first. */
	static List<JSONObject> dynamics(Store store) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list("dynamics");
		for (int i = 0; i < all.length(); i++) {
			JSONObject dynamic = all.getJSONObject(i);
			if (dynamic.optInt("delete_status") != 1 && dynamic.optInt("seal_up_status") != 1) {
				found.add(dynamic);
			}
		}
		found.sort((a, b) -> b.optInt("dynamic_id") - a.optInt("dynamic_id"));
		return found;
	}

	private static List<JSONObject> rowsOf(Store store, String list, int dynamicId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = store.list(list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("dynamic_id") == dynamicId) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	private static JSONObject row(Store store, String list, int dynamicId, int accountId) throws JSONException {
		for (JSONObject row : rowsOf(store, list, dynamicId)) {
			if (row.getInt("account_id") == accountId) {
				return row;
			}
		}
		return null;
	}

	private static JSONObject account(Store store, int accountId) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", accountId);
		return account != null ? account : new JSONObject().put("account_id", accountId);
	}

	/** The three picture grids of the recommend page: most liked, the invited stars' and the talents'. */
	static JSONObject recommendDynamics(Store store) throws JSONException {
		JSONObject picks = store.object("dynamic_recommend");
		List<JSONObject> pictured = new ArrayList<JSONObject>();
		for (JSONObject dynamic : dynamics(store)) {
			if (!dynamic.optString("dynamic_picture_url").isEmpty()) {
				pictured.add(dynamic);
			}
		}
		List<JSONObject> hot = new ArrayList<JSONObject>(pictured);
		hot.sort((a, b) -> {
			try {
				return rowsOf(store, "dynamic_likes", b.getInt("dynamic_id")).size()
						- rowsOf(store, "dynamic_likes", a.getInt("dynamic_id")).size();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
		JSONObject answer = new JSONObject().put("hot_list", grid(hot, null));
		answer.put("star_list", grid(pictured, picks.optJSONArray("star_accounts")));
		answer.put("talent_list", grid(pictured, picks.optJSONArray("talent_accounts")));
		return answer;
	}

	private static JSONArray grid(List<JSONObject> dynamics, JSONArray authors) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject dynamic : dynamics) {
			boolean byAuthor = authors == null;
			for (int i = 0; authors != null && i < authors.length(); i++) {
				byAuthor |= authors.getInt(i) == dynamic.getInt("account_id");
			}
			if (byAuthor && list.length() < RECOMMEND_GRID) {
				list.put(new JSONObject().put("dynamic_id", dynamic.getInt("dynamic_id"))
						.put("dynamic_picture_url", dynamic.getString("dynamic_picture_url")));
			}
		}
		return list;
	}

	/** A page of dynamics older than the client's last one (last_dynamic_id is echoed; 0 asks for the first page). */
	static JSONObject dynamicList(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int last = request.getInt("last_dynamic_id");
		JSONArray list = new JSONArray();
		for (JSONObject dynamic : dynamics(store)) {
			int dynamicId = dynamic.getInt("dynamic_id");
			if ((last > 0 && dynamicId >= last) || list.length() >= DYNAMIC_PAGE) {
				continue;
			}
			JSONObject author = account(store, dynamic.getInt("account_id"));
			JSONObject item = new JSONObject().put("dynamic_id", dynamicId)
					.put("account_id", dynamic.getInt("account_id")).put("nick_name", author.optString("nickname"))
					.put("sex", author.optInt("sex")).put("head_url", author.optString("head_pic_url"))
					.put("motion_days", CircleEndpoints.motionDays(store, dynamic.getInt("account_id")))
					.put("dynamic_content", dynamic.optString("dynamic_content"))
					.put("dynamic_picture_url", dynamic.optString("dynamic_picture_url"))
					.put("published_address", dynamic.optString("published_address"))
					.put("published_date", dynamic.optString("published_date"));
			List<JSONObject> likes = rowsOf(store, "dynamic_likes", dynamicId);
			List<JSONObject> comments = rowsOf(store, "dynamic_comments", dynamicId);
			comments.removeIf(comment -> comment.optInt("delete_status") == 1 || comment.optInt("seal_up_status") == 1);
			item.put("floor_count", comments.size()).put("likes_count", likes.size())
					.put("like_already", row(store, "dynamic_likes", dynamicId, accountId) != null ? 1 : 0)
					.put("report_already", row(store, "dynamic_reports", dynamicId, accountId) != null ? 1 : 0);
			JSONArray commentList = new JSONArray();
			for (JSONObject comment : comments) {
				commentList.put(new JSONObject().put("comment_id", comment.getInt("comment_id"))
						.put("comment_src_account_id", comment.getInt("account_id"))
						.put("comment_src_nick_name", account(store, comment.getInt("account_id")).optString("nickname"))
						.put("comment_dst_account_id", comment.optInt("dst_account_id"))
						.put("comment_dst_nick_name",
								account(store, comment.optInt("dst_account_id")).optString("nickname"))
						.put("comment_content", comment.optString("comment_content")));
			}
			list.put(item.put("like_list", CircleEndpoints.likers(store, likes, "like_")).put("comment_list", commentList));
		}
		return new JSONObject().put("last_dynamic_id", last).put("dynamic_list", list);
	}

	private static JSONObject shownDynamic(Store store, int dynamicId) throws JSONException {
		for (JSONObject dynamic : dynamics(store)) {
			if (dynamic.getInt("dynamic_id") == dynamicId) {
				return dynamic;
			}
		}
		return null;
	}

	static JSONObject like(Store store, Server.Request request, boolean like) throws JSONException {
		int accountId = request.getInt("account_id");
		int dynamicId = request.getInt("dynamic_id");
		JSONObject refused = CircleEndpoints.refuse(store, accountId, shownDynamic(store, dynamicId), "该动态已被删除");
		if (refused != null) {
			return refused;
		}
		JSONObject liked = row(store, "dynamic_likes", dynamicId, accountId);
		if (like && liked != null) {
			return status(3, "你已经赞过了");
		}
		if (!like && liked == null) {
			return status(3, "你还没有赞过");
		}
		JSONArray likes = store.list("dynamic_likes");
		if (like) {
			likes.put(new JSONObject().put("like_id", store.nextId("dynamic_like")).put("dynamic_id", dynamicId)
					.put("account_id", accountId));
		} else {
			for (int i = likes.length() - 1; i >= 0; i--) {
				if (likes.getJSONObject(i) == liked) {
					likes.remove(i);
				}
			}
		}
		return status(0, like ? "点赞成功" : "已取消赞").put("dynamic_id", dynamicId)
				.put("likes_count", rowsOf(store, "dynamic_likes", dynamicId).size());
	}

	static JSONObject report(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int dynamicId = request.getInt("dynamic_id");
		JSONObject refused = CircleEndpoints.refuse(store, accountId, shownDynamic(store, dynamicId), "该动态已被删除");
		if (refused != null) {
			return refused;
		}
		if (row(store, "dynamic_reports", dynamicId, accountId) != null) {
			return status(3, "你已经举报过了");
		}
		store.list("dynamic_reports").put(new JSONObject().put("dynamic_id", dynamicId).put("account_id", accountId)
				.put("report_date", now("yyyy-MM-dd HH:mm:ss")));
		return status(0, "举报成功").put("dynamic_id", dynamicId);
	}

	static JSONObject delete(Store store, Server.Request request) throws JSONException {
		JSONObject dynamic = shownDynamic(store, request.getInt("dynamic_id"));
		if (dynamic == null) {
			return status(2, "该动态已被删除");
		}
		if (dynamic.getInt("account_id") != request.getInt("account_id")) {
			return status(1, "只能删除自己的动态");
		}
		dynamic.put("delete_status", 1);
		return status(0, "删除成功").put("dynamic_id", dynamic.getInt("dynamic_id"));
	}

	/** Coaches or sparring partners in the province's cities, the best rated first. */
	static JSONArray recommendInProvince(Store store, String list, int provinceId) throws JSONException {
		JSONArray cities = store.object("tables").getJSONObject("city").getJSONArray("citylist");
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list(list);
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			for (int j = 0; j < cities.length(); j++) {
				if (cities.getJSONObject(j).getInt("id") == row.getInt("city_id")
						&& cities.getJSONObject(j).getInt("province_id") == provinceId) {
					found.add(row);
				}
			}
		}
		found.sort((a, b) -> Double.compare(b.optDouble("evaluate_score"), a.optDouble("evaluate_score")));
		return new JSONArray(found);
	}
}
