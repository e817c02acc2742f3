// Part of the server stand-in: dynamics written, commented and replied to, and what concerns a user. Rows: "dynamics"
// (see HallEndpoints), "dynamic_likes" {like_id, dynamic_id, account_id}, "dynamic_comments" {comment_id,
// dynamic_id, account_id, dst_account_id (0 for a comment on the dynamic), comment_content, floor_number,
// comment_date, delete_status}, "dynamic_replies" {replay_id, comment_id, src_account_id, dst_account_id (0 when
// nobody else is meant), replay_content, replay_date}. The replies list of an account gathers the comment threads
// on its dynamics by others and those where another user replied to it; a circle's data page lists its members;
// "my topics" lists an account's posts, commented posts and collected posts (the rows of CircleEndpoints).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DynamicEndpoints {

	static final int REPLY_PAGE = 10;
	static final int REPLY_PREVIEW = 3;
	static final int MEMBER_ROW = 5;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/PublishedDynamic.php", request -> publish(server, request));
		server.add("/SportsOnline/Main/CommentDynamic.php", request -> comment(store, request));
		server.add("/SportsOnline/Main/ReplayDynamicComment.php", request -> reply(store, request));
		server.add("/SportsOnline/Main/GetDynamicLikeList.php", request -> likeList(store, request));
		server.add("/SportsOnline/Main/GetReplayMineDynamicList.php", request -> repliesToMe(store, request));
		server.add("/SportsOnline/Main/GetCircleDetail.php", request -> circleDetail(store, request));
		server.add("/SportsOnline/Main/GetPublishedPostList.php", request -> publishedPosts(store, request));
		server.add("/SportsOnline/Main/GetCommentPostList.php", request -> topicPosts(store, request, "post_comments",
				"comment_id", "last_comment_id"));
		server.add("/SportsOnline/Main/GetCollectPostList.php", request -> topicPosts(store, request, "post_collects",
				"collect_id", "last_collect_id"));
	}

	private static JSONObject status(String status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/** The client escapes \ and " in user text; the text is stored as typed. */
	static String unescape(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length() && (text.charAt(i + 1) == '\\' || text.charAt(i + 1) == '"')) {
				c = text.charAt(++i);
			}
			out.append(c);
		}
		return out.toString();
	}

	private static JSONObject account(Store store, int accountId) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", accountId);
		return account != null ? account : new JSONObject().put("account_id", accountId);
	}

	private static String nickname(Store store, int accountId) throws JSONException {
		return accountId == 0 ? "" : account(store, accountId).optString("nickname");
	}

	private static JSONObject shownDynamic(Store store, int dynamicId) throws JSONException {
		for (JSONObject dynamic : HallEndpoints.dynamics(store)) {
			if (dynamic.getInt("dynamic_id") == dynamicId) {
				return dynamic;
			}
		}
		return null;
	}

	/** A comment that shows: not deleted nor sealed, on a dynamic that shows. */
	static JSONObject shownComment(Store store, int commentId) throws JSONException {
		JSONObject comment = store.find("dynamic_comments", "comment_id", commentId);
		if (comment == null || comment.optInt("delete_status") == 1 || comment.optInt("seal_up_status") == 1
				|| shownDynamic(store, comment.getInt("dynamic_id")) == null) {
			return null;
		}
		return comment;
	}

	static List<JSONObject> replies(Store store, int commentId) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list("dynamic_replies");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("comment_id") == commentId) {
				found.add(all.getJSONObject(i));
			}
		}
		return found;
	}

	/** Writes a dynamic of the account with its text, address and (first) uploaded photo. */
	static JSONObject publish(Server server, Server.Request request) throws JSONException {
		Store store = server.store;
		int accountId = request.getInt("account_id");
		if (store.find("accounts", "account_id", accountId) == null) {
			return status("1", "请先登录");
		}
		String content = unescape(request.get("dynamic_content"));
		if (content.trim().isEmpty() && request.files.isEmpty()) {
			return status("2", "动态内容不能为空");
		}
		int dynamicId = store.nextId("dynamic");
		String pictureUrl = "";
		for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
			if (pictureUrl.isEmpty()) {
				String name = file.getKey();
				String stored = "dynamic_" + dynamicId + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg");
				store.putFile(stored, file.getValue());
				pictureUrl = server.fileUrl(stored);
			}
		}
		JSONObject dynamic = new JSONObject().put("dynamic_id", dynamicId).put("account_id", accountId)
				.put("dynamic_content", content).put("dynamic_picture_url", pictureUrl)
				.put("published_address", request.get("published_address"))
				.put("published_date", HallEndpoints.now("yyyy-MM-dd HH:mm:ss")).put("delete_status", 0)
				.put("seal_up_status", 0);
		store.list("dynamics").put(dynamic);
		JSONObject answer = status("0", "发布成功");
		for (String key : new String[] { "dynamic_id", "dynamic_content", "dynamic_picture_url", "published_address",
				"published_date" }) {
			answer.put(key, dynamic.get(key));
		}
		return answer;
	}

	/** A comment on a dynamic, on the next floor. */
	static JSONObject comment(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int dynamicId = request.getInt("dynamic_id");
		String content = unescape(request.get("comment_content"));
		if (store.find("accounts", "account_id", accountId) == null) {
			return status("1", "请先登录");
		}
		if (shownDynamic(store, dynamicId) == null) {
			return status("2", "该动态已被删除");
		}
		if (content.trim().isEmpty()) {
			return status("3", "评论内容不能为空");
		}
		int floor = 1;
		JSONArray all = store.list("dynamic_comments");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("dynamic_id") == dynamicId) {
				floor = Math.max(floor, all.getJSONObject(i).optInt("floor_number", 1) + 1);
			}
		}
		JSONObject comment = new JSONObject().put("comment_id", store.nextId("dynamic_comment"))
				.put("dynamic_id", dynamicId).put("account_id", accountId).put("dst_account_id", 0)
				.put("comment_content", content).put("floor_number", floor)
				.put("comment_date", HallEndpoints.now("yyyy-MM-dd HH:mm:ss")).put("delete_status", 0);
		all.put(comment);
		return status("0", "评论成功").put("dynamic_id", dynamicId).put("comment_id", comment.getInt("comment_id"))
				.put("comment_content", content).put("floor_number", floor)
				.put("comment_date", comment.getString("comment_date"));
	}

	/** A reply in a comment's thread; without a dst_account_id it answers the comment's author (nobody, if that is
	 *  the replier). */
	static JSONObject reply(Store store, Server.Request request) throws JSONException {
		int srcId = request.getInt("src_account_id");
		int dstId = request.getInt("dst_account_id");
		String content = unescape(request.get("replay_content"));
		if (store.find("accounts", "account_id", srcId) == null) {
			return status("1", "请先登录");
		}
		JSONObject comment = shownComment(store, request.getInt("comment_id"));
		if (comment == null) {
			return status("2", "该评论已被删除");
		}
		if (content.trim().isEmpty()) {
			return status("3", "回复内容不能为空");
		}
		if (dstId == 0) {
			dstId = comment.getInt("account_id");
		}
		if (dstId == srcId) {
			dstId = 0;
		}
		int commentId = comment.getInt("comment_id");
		JSONObject reply = new JSONObject().put("replay_id", store.nextId("dynamic_replay")).put("comment_id", commentId)
				.put("src_account_id", srcId).put("dst_account_id", dstId).put("replay_content", content)
				.put("replay_date", HallEndpoints.now("yyyy-MM-dd HH:mm:ss"));
		store.list("dynamic_replies").put(reply);
		return status("0", "回复成功").put("comment_id", commentId).put("replay_id", reply.getInt("replay_id"))
				.put("src_account_id", srcId).put("src_nick_name", nickname(store, srcId))
				.put("dst_account_id", dstId).put("dst_nick_name", nickname(store, dstId))
				.put("replay_content", content).put("replay_count", replies(store, commentId).size());
	}

	/** Who liked a dynamic, the latest first; a page older than last_like_id. */
	static JSONObject likeList(Store store, Server.Request request) throws JSONException {
		return new JSONObject().put("dynamic_id", request.get("dynamic_id")).put("like_list", CircleEndpoints.likePage(
				store, "dynamic_likes", "dynamic_id", request.getInt("dynamic_id"), request.getInt("last_like_id"),
				"nick_name"));
	}

	/** The comment threads that concern the account, the latest active first; a page after cur_dynamic_count. */
	static JSONObject repliesToMe(Store store, Server.Request request) throws JSONException {
		int me = request.getInt("account_id");
		List<JSONObject> threads = new ArrayList<JSONObject>();
		JSONArray comments = store.list("dynamic_comments");
		for (int i = 0; me != 0 && i < comments.length(); i++) {
			JSONObject comment = shownComment(store, comments.getJSONObject(i).getInt("comment_id"));
			if (comment == null) {
				continue;
			}
			JSONObject dynamic = shownDynamic(store, comment.getInt("dynamic_id"));
			String latest = dynamic.getInt("account_id") == me && comment.getInt("account_id") != me
					? comment.optString("comment_date") : null;
			for (JSONObject reply : replies(store, comment.getInt("comment_id"))) {
				if (reply.getInt("dst_account_id") == me && reply.getInt("src_account_id") != me) {
					latest = reply.getString("replay_date");
				}
			}
			if (latest != null) {
				threads.add(new JSONObject().put("comment", comment).put("dynamic", dynamic).put("latest", latest));
			}
		}
		threads.sort((a, b) -> {
			int byDate = b.optString("latest").compareTo(a.optString("latest"));
			return byDate != 0 ? byDate
					: b.optJSONObject("comment").optInt("comment_id") - a.optJSONObject("comment").optInt("comment_id");
		});
		int from = Math.min(Math.max(request.getInt("cur_dynamic_count"), 0), threads.size());
		JSONArray list = new JSONArray();
		for (JSONObject thread : threads.subList(from, Math.min(from + REPLY_PAGE, threads.size()))) {
			JSONObject comment = thread.getJSONObject("comment");
			JSONObject dynamic = thread.getJSONObject("dynamic");
			JSONObject author = account(store, dynamic.getInt("account_id"));
			JSONArray entries = new JSONArray();
			entries.put(new JSONObject().put("replay_id", 0).put("src_account_id", comment.getInt("account_id"))
					.put("src_nick_name", nickname(store, comment.getInt("account_id"))).put("dst_account_id", 0)
					.put("dst_nick_name", "").put("comment_content", comment.optString("comment_content")));
			for (JSONObject reply : replies(store, comment.getInt("comment_id"))) {
				entries.put(new JSONObject().put("replay_id", reply.getInt("replay_id"))
						.put("src_account_id", reply.getInt("src_account_id"))
						.put("src_nick_name", nickname(store, reply.getInt("src_account_id")))
						.put("dst_account_id", reply.getInt("dst_account_id"))
						.put("dst_nick_name", nickname(store, reply.getInt("dst_account_id")))
						.put("comment_content", reply.getString("replay_content")));
			}
			JSONArray preview = new JSONArray();
			for (int i = Math.max(0, entries.length() - REPLY_PREVIEW); i < entries.length(); i++) {
				preview.put(entries.get(i));
			}
			list.put(new JSONObject().put("dynamic_id", dynamic.getInt("dynamic_id"))
					.put("comment_id", comment.getInt("comment_id")).put("author_account_id", dynamic.getInt("account_id"))
					.put("author_nick_name", author.optString("nickname")).put("author_head_url", author.optString("head_pic_url"))
					.put("author_motion_days", CircleEndpoints.motionDays(store, dynamic.getInt("account_id")))
					.put("dynamic_content", dynamic.optString("dynamic_content"))
					.put("dynamic_picture_url", dynamic.optString("dynamic_picture_url"))
					.put("comment_count", entries.length()).put("comment_list", preview));
		}
		return new JSONObject().put("dynamic_list", list);
	}

	private static JSONObject user(Store store, JSONObject member) throws JSONException {
		JSONObject account = account(store, member.getInt("account_id"));
		return new JSONObject().put("account_id", member.getInt("account_id"))
				.put("head_url", account.optString("head_pic_url")).put("user_name", account.optString("nickname"));
	}

	/** A circle's data page: its member count, its owner and admins, and its most signed-in other members. */
	static JSONObject circleDetail(Store store, Server.Request request) throws JSONException {
		int circleId = request.getInt("circle_id");
		List<JSONObject> members = new ArrayList<JSONObject>();
		JSONArray all = store.list("circle_members");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("circle_id") == circleId) {
				members.add(all.getJSONObject(i));
			}
		}
		members.sort((a, b) -> a.optInt("circle_position") != b.optInt("circle_position")
				? b.optInt("circle_position") - a.optInt("circle_position") : b.optInt("sign_count") - a.optInt("sign_count"));
		JSONArray admins = new JSONArray();
		JSONArray main = new JSONArray();
		for (JSONObject member : members) {
			JSONArray row = member.optInt("circle_position") > 0 ? admins : main;
			if (row.length() < MEMBER_ROW) {
				row.put(user(store, member));
			}
		}
		return new JSONObject().put("circle_id", circleId).put("sign_count", members.size())
				.put("admin_list", admins).put("main_list", main);
	}

	/** An account's posts, the newest first, older than last_post_id (echoed; 0: the first page). A sealed post
	 *  shows to its author only, who may delete it. */
	static JSONObject publishedPosts(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		int last = request.getInt("last_post_id");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		JSONArray all = store.list("circle_posts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject post = all.getJSONObject(i);
			if (post.getInt("account_id") == accountId && post.optInt("delete_status") != 1
					&& (post.optInt("seal_up_status") != 1 || request.getInt("request_account_id") == accountId)
					&& (last == 0 || post.getInt("post_id") < last)) {
				posts.add(post);
			}
		}
		posts.sort((a, b) -> b.optInt("post_id") - a.optInt("post_id"));
		JSONArray list = new JSONArray();
		for (JSONObject post : posts.subList(0, Math.min(CircleEndpoints.POST_PAGE, posts.size()))) {
			list.put(CircleEndpoints.listItem(store, post));
		}
		return new JSONObject().put("last_post_id", last).put("post_list", list);
	}

	/** The posts of the account's comments or collections (a row each), the newest row first, older than the
	 *  cursor (echoed; 0: the first page). */
	static JSONObject topicPosts(Store store, Server.Request request, String rows, String idKey, String cursor)
			throws JSONException {
		int accountId = request.getInt("account_id");
		int last = request.getInt(cursor);
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list(rows);
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (row.getInt("account_id") == accountId && row.optInt("delete_status") != 1
					&& CircleEndpoints.shownPost(store, row.getInt("post_id")) != null
					&& (last == 0 || row.getInt(idKey) < last)) {
				found.add(row);
			}
		}
		found.sort((a, b) -> b.optInt(idKey) - a.optInt(idKey));
		JSONArray list = new JSONArray();
		for (JSONObject row : found.subList(0, Math.min(CircleEndpoints.POST_PAGE, found.size()))) {
			list.put(CircleEndpoints.listItem(store, CircleEndpoints.shownPost(store, row.getInt("post_id")))
					.put(idKey, row.getInt(idKey)));
		}
		return new JSONObject().put(cursor, last).put("post_list", list);
	}
}
