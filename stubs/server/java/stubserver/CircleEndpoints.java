// Part of the server stand-in: the circles' forum. Rows: "circle_members" (see HallEndpoints; circle_position 0 member,
// 1..3 the moderators, the higher the more rights; ban_until "yyyy-MM-dd", banned before that day), "circle_posts"
// {post_id, circle_id, account_id, post_title, post_content, post_address, post_date, pictures [urls], the flags
// post_rule/recommend/essence/help/hot/original/top_status, delete_status, seal_up_status}, "post_comments"
// {comment_id, post_id, account_id, comment_content, picture_url, floor_number, comment_date, delete_status,
// seal_up_status}, "post_replies" {replay_id, comment_id, src_account_id, dst_account_id (0: nobody else),
// replay_content, replay_date}, "post_likes" {like_id, post_id, account_id}, "post_comment_likes" {comment_id,
// account_id}, "post_collects" {collect_id, post_id, account_id}, "post_reports" {post_id, account_id, report_date}
// (a moderator clears them), "post_comment_reports" {comment_id, account_id}. Photos uploaded with a post or a
// comment are stored as files and served back under server.fileUrl.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class CircleEndpoints {

	/** Posts a page of a circle's post list holds; comments (floors) a page of a post holds. */
	static final int POST_PAGE = 10;
	static final int COMMENT_PAGE = 10;
	static final int LIKE_PAGE = 20;
	/** Avatars of the circle's most signed-in members in its header. */
	static final int TALENT_ROW = 6;

	static final String[] FLAGS = { "post_rule_status", "post_recommend_status", "post_essence_status",
			"post_help_status", "post_hot_status", "post_original_status", "post_top_status" };

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/CancelConcernCircle.php", request -> quit(store, request));
		server.add("/SportsOnline/Main/CircleSign.php", request -> sign(store, request));
		server.add("/SportsOnline/Main/UpdateCircleData.php", request -> circleData(store, request));
		server.add("/SportsOnline/Main/GetCirclePostList.php", request -> new JSONObject()
				.put("post_list", postList(store, request.getInt("circle_id"), request.getInt("last_post_id"))));
		server.add("/SportsOnline/Main/PublishedCirclePost.php", request -> publish(server, request));
		server.add("/SportsOnline/Main/EditCirclePost.php", request -> edit(server, request));
		server.add("/SportsOnline/Main/GetCirclePostDetail.php", request -> detail(store, request));
		server.add("/SportsOnline/Main/GetCirclePostComment.php", request -> commentPage(store, request));
		server.add("/SportsOnline/Main/CirclePostJumpGotoFloor.php", request -> jumpToFloor(store, request));
		server.add("/SportsOnline/Main/CommentCirclePost.php", request -> comment(server, request));
		server.add("/SportsOnline/Main/ReplayCirclePostComment.php", request -> reply(store, request));
		server.add("/SportsOnline/Main/LikeCirclePost.php", request -> likePost(store, request, true));
		server.add("/SportsOnline/Main/CancelLikeCirclePost.php", request -> likePost(store, request, false));
		server.add("/SportsOnline/Main/LikeCirclePostComment.php", request -> likeComment(store, request, true));
		server.add("/SportsOnline/Main/CancelLikeCirclePostComment.php", request -> likeComment(store, request, false));
		server.add("/SportsOnline/Main/CollectCirclePost.php", request -> collect(store, request, true));
		server.add("/SportsOnline/Main/CancelCollectCirclePost.php", request -> collect(store, request, false));
		server.add("/SportsOnline/Main/ReportCirclePost.php", request -> reportPost(store, request));
		server.add("/SportsOnline/Main/ReportCirclePostComment.php", request -> reportComment(store, request));
		server.add("/SportsOnline/Main/DeleteCirclePost.php", request -> deletePost(store, request));
		server.add("/SportsOnline/Main/DeleteCirclePostComment.php", request -> deleteComment(store, request));
		server.add("/SportsOnline/Main/GetCirclePostLikeList.php", request -> likeList(store, request));
		server.add("/SportsOnline/Main/GetCirclePostManageData.php", request -> manageData(store, request));
		server.add("/SportsOnline/Main/SetCirclePostStatus.php", request -> setStatus(store, request));
		server.add("/SportsOnline/Main/ClearCirclePostReportData.php", request -> clearReports(store, request));
		server.add("/SportsOnline/Main/BanOfCircle.php", request -> ban(store, request, true));
		server.add("/SportsOnline/Main/CancelBanOfCircle.php", request -> ban(store, request, false));
		server.add("/SportsOnline/Main/SetCirclePosition.php", request -> setPosition(store, request));
		// The photo detail of a dynamic and the recommend page's full lists (rows of HallEndpoints and DynamicEndpoints).
		server.add("/SportsOnline/Main/GetDynamicDetail.php", request -> dynamicDetail(store, request));
		server.add("/SportsOnline/Main/GetDynamicCommentList.php", request -> dynamicComments(store, request));
		server.add("/SportsOnline/Main/LikeDynamicComment.php", request -> likeDynamicComment(store, request, true));
		server.add("/SportsOnline/Main/CancelLikeDynamicComment.php",
				request -> likeDynamicComment(store, request, false));
		server.add("/SportsOnline/Main/DeleteDynamicComment.php", request -> deleteDynamicComment(store, request));
		server.add("/SportsOnline/Main/ReportDynamicComment.php", request -> reportDynamicComment(store, request));
		server.add("/SportsOnline/Main/GetDynamicHotList.php", request -> recommendList(store, request, "hot"));
		server.add("/SportsOnline/Main/GetDynamicStarList.php", request -> recommendList(store, request, "star"));
		server.add("/SportsOnline/Main/GetDynamicTalentList.php", request -> recommendList(store, request, "talent"));
	}

	private static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	private static String now() {
		return HallEndpoints.now("yyyy-MM-dd HH:mm:ss");
	}

	private static JSONObject account(Store store, int accountId) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", accountId);
		return account != null ? account : new JSONObject().put("account_id", accountId);
	}

	static int motionDays(Store store, int accountId) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", accountId);
		return account == null ? 0 : StartEndpoints.profile(store, account).getInt("motion_days");
	}

	/** The member row of an account in a circle, or null. */
	static JSONObject member(Store store, int accountId, int circleId) throws JSONException {
		JSONObject account = store.find("accounts", "account_id", accountId);
		return account == null ? null : HallEndpoints.member(store, account.getString("account"), circleId);
	}

	static int position(Store store, int accountId, int circleId) throws JSONException {
		JSONObject member = member(store, accountId, circleId);
		return member == null ? 0 : member.optInt("circle_position");
	}

	static boolean banned(JSONObject member) {
		return member != null && member.optString("ban_until").compareTo(HallEndpoints.now("yyyy-MM-dd")) > 0;
	}

	private static List<JSONObject> rows(Store store, String list, String field, int value) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list(list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optInt(field) == value) {
				found.add(all.getJSONObject(i));
			}
		}
		return found;
	}

	private static JSONObject row(Store store, String list, String field, int value, int accountId)
			throws JSONException {
		for (JSONObject row : rows(store, list, field, value)) {
			if (row.getInt("account_id") == accountId) {
				return row;
			}
		}
		return null;
	}

	private static void remove(Store store, String list, JSONObject row) throws JSONException {
		JSONArray all = store.list(list);
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i) == row) {
				all.remove(i);
			}
		}
	}

	/** A post that shows: neither deleted nor sealed. */
	static JSONObject shownPost(Store store, int postId) throws JSONException {
		JSONObject post = store.find("circle_posts", "post_id", postId);
		return post == null || post.optInt("delete_status") == 1 || post.optInt("seal_up_status") == 1 ? null : post;
	}

	private static JSONObject shownComment(Store store, int commentId) throws JSONException {
		JSONObject comment = store.find("post_comments", "comment_id", commentId);
		return comment == null || comment.optInt("delete_status") == 1 || comment.optInt("seal_up_status") == 1
				|| shownPost(store, comment.getInt("post_id")) == null ? null : comment;
	}

	/** A circle's shown posts, the newest first. */
	static List<JSONObject> posts(Store store, int circleId) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject post : rows(store, "circle_posts", "circle_id", circleId)) {
			if (shownPost(store, post.getInt("post_id")) != null) {
				found.add(post);
			}
		}
		found.sort((a, b) -> b.optInt("post_id") - a.optInt("post_id"));
		return found;
	}

	/** Posts of the last day count as new. */
	private static int isNew(JSONObject post) {
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
				.format(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		return post.optString("post_date").compareTo(yesterday) > 0 ? 1 : 0;
	}

	private static JSONObject flags(JSONObject post, JSONObject item) throws JSONException {
		for (String flag : FLAGS) {
			item.put(flag, post.optInt(flag));
		}
		return item.put("post_new_status", isNew(post));
	}

	/** The comments of a post or dynamic (rows of list with field = value) that are not deleted. */
	private static int commentCount(Store store, String list, String field, int value) throws JSONException {
		int count = 0;
		for (JSONObject comment : rows(store, list, field, value)) {
			count += comment.optInt("delete_status") == 1 ? 0 : 1;
		}
		return count;
	}

	/** A post's photos, each as {key: url}. */
	private static JSONArray pictures(JSONObject post, String key) throws JSONException {
		JSONArray pictures = new JSONArray();
		JSONArray urls = post.optJSONArray("pictures");
		for (int i = 0; urls != null && i < urls.length(); i++) {
			pictures.put(new JSONObject().put(key, urls.getString(i)));
		}
		return pictures;
	}

	/** A post as the lists show it: title, flags, author, date, comment count and pictures. */
	static JSONObject listItem(Store store, JSONObject post) throws JSONException {
		return flags(post, new JSONObject().put("post_id", post.getInt("post_id"))
				.put("circle_id", post.getInt("circle_id")).put("post_title", post.getString("post_title"))
				.put("author_name", account(store, post.getInt("account_id")).optString("nickname"))
				.put("post_date", post.getString("post_date"))
				.put("post_seal_up_status", post.optInt("seal_up_status"))
				.put("post_comment_count", commentCount(store, "post_comments", "post_id", post.getInt("post_id")))
				.put("picture_list", pictures(post, "picture_url")));
	}

	/** A page of a circle's posts that are not pinned, older than last_post_id (0: the first page). */
	static JSONArray postList(Store store, int circleId, int last) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject post : posts(store, circleId)) {
			if (post.optInt("post_top_status") != 1 && (last == 0 || post.getInt("post_id") < last)
					&& list.length() < POST_PAGE) {
				list.put(listItem(store, post));
			}
		}
		return list;
	}

	/** The circle's header (moderators, the most signed-in members, pinned posts) and its first page of posts. */
	static JSONObject circleData(Store store, Server.Request request) throws JSONException {
		int circleId = request.getInt("circle_id");
		List<JSONObject> members = rows(store, "circle_members", "circle_id", circleId);
		JSONArray admins = new JSONArray();
		for (JSONObject member : members) {
			if (member.optInt("circle_position") > 0) {
				admins.put(new JSONObject().put("admin_name",
						account(store, member.getInt("account_id")).optString("nickname")));
			}
		}
		members.sort((a, b) -> b.optInt("sign_count") - a.optInt("sign_count"));
		JSONArray talents = new JSONArray();
		for (JSONObject member : members.subList(0, Math.min(TALENT_ROW, members.size()))) {
			talents.put(new JSONObject().put("talent_head_url",
					account(store, member.getInt("account_id")).optString("head_pic_url")));
		}
		JSONArray top = new JSONArray();
		for (JSONObject post : posts(store, circleId)) {
			if (post.optInt("post_top_status") == 1) {
				top.put(flags(post, new JSONObject().put("post_id", post.getInt("post_id"))
						.put("post_title", post.getString("post_title"))));
			}
		}
		return new JSONObject().put("admin_list", admins).put("talent_list", talents).put("top_post_list", top)
				.put("post_list", postList(store, circleId, 0));
	}

	static JSONObject quit(Store store, Server.Request request) throws JSONException {
		int circleId = request.getInt("circle_id");
		JSONObject member = HallEndpoints.member(store, request.get("account"), circleId);
		if (store.find("accounts", "account", request.get("account")) == null) {
			return status(1, "请先登录");
		}
		if (member == null) {
			return status(2, "你还没有加入该圈子");
		}
		remove(store, "circle_members", member);
		return status(0, "已退出圈子").put("circle_id", circleId);
	}

	/** The day's check-in in a circle the account joined. */
	static JSONObject sign(Store store, Server.Request request) throws JSONException {
		int circleId = request.getInt("circle_id");
		if (store.find("accounts", "account_id", request.getInt("account_id")) == null) {
			return status(1, "请先登录");
		}
		JSONObject member = member(store, request.getInt("account_id"), circleId);
		if (member == null) {
			return status(2, "加入本圈才能签到");
		}
		String today = HallEndpoints.now("yyyy-MM-dd");
		if (today.equals(member.optString("last_sign_date"))) {
			return status(3, "今天已经签到过了");
		}
		member.put("last_sign_date", today).put("sign_count", member.optInt("sign_count") + 1);
		return status(0, "签到成功").put("circle_id", circleId).put("last_sign_date", today)
				.put("sign_count", member.getInt("sign_count"));
	}

	/** The photos of a post or comment, stored under names of their own (the app caches images by file name). */
	private static JSONArray storePictures(Server server, Server.Request request, String prefix) throws JSONException {
		JSONArray urls = new JSONArray();
		for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
			String name = file.getKey();
			String stored = prefix + "_" + server.store.nextId("circle_picture")
					+ (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg");
			server.store.putFile(stored, file.getValue());
			urls.put(server.fileUrl(stored));
		}
		return urls;
	}

	/** Refuses what the title and content checks of the editor refuse; null when they pass. */
	private static JSONObject checkText(String title, String content) throws JSONException {
		if (title.trim().isEmpty()) {
			return status(3, "标题不能为空");
		}
		if (content.trim().isEmpty()) {
			return status(3, "内容不能为空");
		}
		return null;
	}

	private static void putFlags(JSONObject post, Server.Request request) throws JSONException {
		post.put("post_rule_status", request.getInt("rule_status"))
				.put("post_recommend_status", request.getInt("recommend_status"))
				.put("post_help_status", request.getInt("help_status"))
				.put("post_original_status", request.getInt("original_status"));
	}

	/** A new post by a member of the circle who is not banned, with its photos. */
	static JSONObject publish(Server server, Server.Request request) throws JSONException {
		Store store = server.store;
		JSONObject account = store.find("accounts", "account", request.get("account"));
		int circleId = request.getInt("circle_id");
		if (account == null) {
			return status(1, "请先登录");
		}
		JSONObject member = HallEndpoints.member(store, account.getString("account"), circleId);
		if (member == null) {
			return status(2, "加入本圈才能发帖");
		}
		if (banned(member)) {
			return status(4, "你已被禁言，暂时不能发帖");
		}
		String title = DynamicEndpoints.unescape(request.get("post_title"));
		String content = DynamicEndpoints.unescape(request.get("post_content"));
		JSONObject refused = checkText(title, content);
		if (refused != null) {
			return refused;
		}
		int postId = store.nextId("circle_post");
		JSONObject post = new JSONObject().put("post_id", postId).put("circle_id", circleId)
				.put("account_id", account.getInt("account_id")).put("post_title", title).put("post_content", content)
				.put("post_address", request.get("published_address")).put("post_date", now())
				.put("pictures", storePictures(server, request, "post")).put("delete_status", 0)
				.put("seal_up_status", 0);
		putFlags(post, request);
		store.list("circle_posts").put(post);
		return status(0, "发帖成功").put("post_id", postId);
	}

	/** The author's change of a post; with is_change_picture 1 the uploaded photos replace the old ones. */
	static JSONObject edit(Server server, Server.Request request) throws JSONException {
		Store store = server.store;
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return status(2, "该帖子已被删除");
		}
		if (post.getInt("account_id") != request.getInt("account_id")) {
			return status(1, "只能编辑自己的帖子");
		}
		String title = DynamicEndpoints.unescape(request.get("post_title"));
		String content = DynamicEndpoints.unescape(request.get("post_content"));
		JSONObject refused = checkText(title, content);
		if (refused != null) {
			return refused;
		}
		post.put("post_title", title).put("post_content", content);
		putFlags(post, request);
		if (request.getInt("is_change_picture") == 1) {
			post.put("pictures", storePictures(server, request, "post"));
		}
		return status(0, "修改成功").put("post_id", post.getInt("post_id"));
	}

	/** A post's comments in the order of a view mode: 0 all, 1 only the author's, 2 the latest first, 3 with a photo. */
	private static List<JSONObject> floors(Store store, JSONObject post, int mode) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject comment : rows(store, "post_comments", "post_id", post.getInt("post_id"))) {
			if ((mode != 1 || comment.getInt("account_id") == post.getInt("account_id"))
					&& (mode != 3 || !comment.optString("picture_url").isEmpty())) {
				found.add(comment);
			}
		}
		found.sort((a, b) -> a.optInt("floor_number") - b.optInt("floor_number"));
		if (mode == 2) {
			Collections.reverse(found);
		}
		return found;
	}

	private static JSONObject commentItem(Store store, JSONObject post, JSONObject comment, int viewer)
			throws JSONException {
		int commentId = comment.getInt("comment_id");
		int authorId = comment.getInt("account_id");
		JSONObject author = account(store, authorId);
		return new JSONObject().put("comment_list_comment_id", commentId)
				.put("comment_list_author_id", authorId)
				.put("comment_list_author_name", author.optString("nickname"))
				.put("comment_list_author_motion_days", motionDays(store, authorId))
				.put("comment_list_author_head_url", author.optString("head_pic_url"))
				.put("comment_list_author_position", position(store, authorId, post.getInt("circle_id")))
				.put("comment_list_comment_content", comment.optString("comment_content"))
				.put("comment_list_comment_picture_url", comment.optString("picture_url"))
				.put("comment_list_comment_floor_number", comment.getInt("floor_number"))
				.put("comment_list_comment_date", comment.optString("comment_date"))
				.put("comment_list_comment_delete_status", comment.optInt("delete_status"))
				.put("comment_list_comment_seal_up_status", comment.optInt("seal_up_status"))
				.put("comment_list_replay_count", rows(store, "post_replies", "comment_id", commentId).size())
				.put("comment_list_likes_count", rows(store, "post_comment_likes", "comment_id", commentId).size())
				.put("comment_list_likes_already",
						row(store, "post_comment_likes", "comment_id", commentId, viewer) != null ? 1 : 0)
				.put("comment_list_reports_already",
						row(store, "post_comment_reports", "comment_id", commentId, viewer) != null ? 1 : 0);
	}

	/** The page's comments and the replies in their threads, the oldest reply first. */
	private static JSONObject page(Store store, JSONObject post, List<JSONObject> comments, int viewer)
			throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray replies = new JSONArray();
		for (JSONObject comment : comments) {
			list.put(commentItem(store, post, comment, viewer));
			for (JSONObject reply : rows(store, "post_replies", "comment_id", comment.getInt("comment_id"))) {
				replies.put(new JSONObject().put("replay_comment_list_comment_id", comment.getInt("comment_id"))
						.put("replay_comment_list_replay_id", reply.getInt("replay_id"))
						.put("replay_comment_list_src_account_id", reply.getInt("src_account_id"))
						.put("replay_comment_list_src_name",
								account(store, reply.getInt("src_account_id")).optString("nickname"))
						.put("replay_comment_list_dst_account_id", reply.optInt("dst_account_id"))
						.put("replay_comment_list_dst_name", reply.optInt("dst_account_id") == 0 ? ""
								: account(store, reply.getInt("dst_account_id")).optString("nickname"))
						.put("replay_comment_list_replay_content", reply.optString("replay_content")));
			}
		}
		return new JSONObject().put("post_id", post.getInt("post_id"))
				.put("post_delete_status", post.optInt("delete_status"))
				.put("post_seal_up_status", post.optInt("seal_up_status"))
				.put("post_comment_count", commentCount(store, "post_comments", "post_id", post.getInt("post_id")))
				.put("comment_list", list).put("replay_comment_list", replies);
	}

	/** The answer for a post that is gone: only its state. */
	private static JSONObject gone(Store store, int postId) throws JSONException {
		JSONObject post = store.find("circle_posts", "post_id", postId);
		return new JSONObject().put("post_id", postId)
				.put("post_delete_status", post == null ? 1 : post.optInt("delete_status"))
				.put("post_seal_up_status", post == null ? 0 : post.optInt("seal_up_status"));
	}

	static JSONObject detail(Store store, Server.Request request) throws JSONException {
		int viewer = request.getInt("account_id");
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return gone(store, request.getInt("post_id"));
		}
		int postId = post.getInt("post_id");
		List<JSONObject> floors = floors(store, post, request.getInt("view_comment_mode"));
		JSONObject answer = page(store, post, floors.subList(0, Math.min(COMMENT_PAGE, floors.size())), viewer);
		int authorId = post.getInt("account_id");
		JSONObject author = account(store, authorId);
		List<JSONObject> likes = rows(store, "post_likes", "post_id", postId);
		flags(post, answer).put("circle_id", post.getInt("circle_id")).put("post_title", post.getString("post_title"))
				.put("post_content", post.optString("post_content")).put("post_date", post.getString("post_date"))
				.put("post_address", post.optString("post_address")).put("post_author_id", authorId)
				.put("post_author_name", author.optString("nickname"))
				.put("post_author_head_url", author.optString("head_pic_url"))
				.put("post_author_motion_days", motionDays(store, authorId))
				.put("post_author_position", position(store, authorId, post.getInt("circle_id")))
				.put("post_likes_count", likes.size())
				.put("post_collect_already", row(store, "post_collects", "post_id", postId, viewer) != null ? 1 : 0)
				.put("post_likes_already", row(store, "post_likes", "post_id", postId, viewer) != null ? 1 : 0)
				.put("post_reports_already", row(store, "post_reports", "post_id", postId, viewer) != null ? 1 : 0)
				.put("picture_list", pictures(post, "picture_list_url"))
				.put("post_likes_list", likers(store, likes, "post_likes_list_"));
		return answer;
	}

	/** The comments after (refresh_status 0) or before (1) the floor the app holds, in the view mode's order. */
	static JSONObject commentPage(Store store, Server.Request request) throws JSONException {
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return gone(store, request.getInt("post_id")).put("post_comment_count", 0)
					.put("comment_list", new JSONArray()).put("replay_comment_list", new JSONArray());
		}
		List<JSONObject> floors = floors(store, post, request.getInt("view_comment_mode"));
		int at = -1;
		for (int i = 0; i < floors.size(); i++) {
			if (String.valueOf(floors.get(i).getInt("floor_number")).equals(request.get("floor_number"))) {
				at = i;
			}
		}
		int from, to;
		if (at < 0) {
			from = 0;
			to = Math.min(COMMENT_PAGE, floors.size());
		} else if (request.getInt("refresh_status") == 1) {
			from = Math.max(0, at - COMMENT_PAGE);
			to = at;
		} else {
			from = at + 1;
			to = Math.min(floors.size(), at + 1 + COMMENT_PAGE);
		}
		return page(store, post, floors.subList(from, to), request.getInt("account_id"));
	}

	/** A page of comments from the floor asked for (the last floor when there are fewer). */
	static JSONObject jumpToFloor(Store store, Server.Request request) throws JSONException {
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return gone(store, request.getInt("post_id")).put("post_comment_count", 0).put("floor_number", 0)
					.put("comment_list", new JSONArray()).put("replay_comment_list", new JSONArray());
		}
		List<JSONObject> floors = floors(store, post, 0);
		int from = 0;
		for (int i = 0; i < floors.size(); i++) {
			if (floors.get(i).getInt("floor_number") <= request.getInt("floor_number")) {
				from = i;
			}
		}
		List<JSONObject> shown = floors.subList(from, Math.min(floors.size(), from + COMMENT_PAGE));
		return page(store, post, shown, request.getInt("account_id"))
				.put("floor_number", shown.isEmpty() ? 0 : shown.get(0).getInt("floor_number"));
	}

	/** A comment on the next floor of a post, with its photo; a banned member of the circle can't comment. */
	static JSONObject comment(Server server, Server.Request request) throws JSONException {
		Store store = server.store;
		int accountId = request.getInt("account_id");
		JSONObject account = store.find("accounts", "account_id", accountId);
		if (account == null) {
			return status(1, "请先登录");
		}
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return status(2, "该帖子已被删除");
		}
		if (banned(member(store, accountId, post.getInt("circle_id")))) {
			return status(4, "你已被禁言，暂时不能评论");
		}
		String content = DynamicEndpoints.unescape(request.get("comment_content"));
		if (content.trim().isEmpty() && request.files.isEmpty()) {
			return status(3, "评论内容不能为空");
		}
		int postId = post.getInt("post_id");
		int floor = rows(store, "post_comments", "post_id", postId).size() + 1;
		JSONArray pictures = storePictures(server, request, "comment");
		JSONObject comment = new JSONObject().put("comment_id", store.nextId("post_comment")).put("post_id", postId)
				.put("account_id", accountId).put("comment_content", content)
				.put("picture_url", pictures.length() > 0 ? pictures.getString(0) : "").put("floor_number", floor)
				.put("comment_date", now()).put("delete_status", 0).put("seal_up_status", 0);
		store.list("post_comments").put(comment);
		return status(0, "评论成功").put("post_id", postId).put("comment_id", comment.getInt("comment_id"))
				.put("author_id", accountId).put("author_name", account.optString("nickname"))
				.put("author_motion_days", motionDays(store, accountId))
				.put("author_head_url", account.optString("head_pic_url")).put("comment_content", content)
				.put("comment_picture_url", comment.getString("picture_url")).put("comment_floor_number", floor)
				.put("comment_date", comment.getString("comment_date"));
	}

	/** A reply in a comment's thread, to replay_dst_account_id (none given: to nobody else). */
	static JSONObject reply(Store store, Server.Request request) throws JSONException {
		int srcId = request.getInt("replay_src_account_id");
		int dstId = request.getInt("replay_dst_account_id");
		if (store.find("accounts", "account_id", srcId) == null) {
			return status(1, "请先登录");
		}
		JSONObject comment = shownComment(store, request.getInt("comment_id"));
		if (comment == null) {
			return status(2, "该评论已被删除");
		}
		int circleId = store.find("circle_posts", "post_id", comment.getInt("post_id")).getInt("circle_id");
		if (banned(member(store, srcId, circleId))) {
			return status(4, "你已被禁言，暂时不能回复");
		}
		String content = DynamicEndpoints.unescape(request.get("replay_content"));
		if (content.trim().isEmpty()) {
			return status(3, "回复内容不能为空");
		}
		int commentId = comment.getInt("comment_id");
		JSONObject reply = new JSONObject().put("replay_id", store.nextId("post_replay")).put("comment_id", commentId)
				.put("src_account_id", srcId).put("dst_account_id", dstId == srcId ? 0 : dstId)
				.put("replay_content", content).put("replay_date", now());
		store.list("post_replies").put(reply);
		return status(0, "回复成功").put("comment_id", commentId).put("replay_id", reply.getInt("replay_id"))
				.put("replay_src_account_id", srcId)
				.put("replay_src_name", account(store, srcId).optString("nickname"))
				.put("replay_dst_account_id", reply.getInt("dst_account_id"))
				.put("replay_dst_name", reply.getInt("dst_account_id") == 0 ? ""
						: account(store, reply.getInt("dst_account_id")).optString("nickname"))
				.put("replay_content", content)
				.put("replay_count", rows(store, "post_replies", "comment_id", commentId).size());
	}

	static JSONObject likePost(Store store, Server.Request request, boolean like) throws JSONException {
		return like(store, request, like, "post_id", shownPost(store, request.getInt("post_id")), "该帖子已被删除",
				"post_likes", "post_like");
	}

	static JSONObject likeComment(Store store, Server.Request request, boolean like) throws JSONException {
		return like(store, request, like, "comment_id", shownComment(store, request.getInt("comment_id")),
				"该评论已被删除", "post_comment_likes", null);
	}

	/** Refuses an account that is not logged in, or what is gone (shown null); null when allowed. */
	static JSONObject refuse(Store store, int accountId, JSONObject shown, String gone) throws JSONException {
		if (store.find("accounts", "account_id", accountId) == null) {
			return status(1, "请先登录");
		}
		if (shown == null) {
			return status(2, gone);
		}
		return null;
	}

	/** Likes or unlikes what the request's field names (shown: null when gone) in the rows of list; a new row gets
	 *  a like_id from idSequence when there is one. */
	private static JSONObject like(Store store, Server.Request request, boolean like, String field, JSONObject shown,
			String gone, String list, String idSequence) throws JSONException {
		int accountId = request.getInt("account_id");
		int id = request.getInt(field);
		JSONObject refused = refuse(store, accountId, shown, gone);
		if (refused != null) {
			return refused;
		}
		JSONObject liked = row(store, list, field, id, accountId);
		if (like && liked != null) {
			return status(3, "你已经赞过了");
		}
		if (like) {
			JSONObject row = idSequence == null ? new JSONObject()
					: new JSONObject().put("like_id", store.nextId(idSequence));
			store.list(list).put(row.put(field, id).put("account_id", accountId));
		} else if (liked != null) {
			remove(store, list, liked);
		}
		return status(0, like ? "点赞成功" : "已取消赞").put(field, id)
				.put("likes_count", rows(store, list, field, id).size());
	}

	static JSONObject collect(Store store, Server.Request request, boolean collect) throws JSONException {
		int accountId = request.getInt("account_id");
		int postId = request.getInt("post_id");
		if (store.find("accounts", "account_id", accountId) == null) {
			return status(1, "请先登录");
		}
		JSONObject collected = row(store, "post_collects", "post_id", postId, accountId);
		if (!collect) {
			if (collected != null) {
				remove(store, "post_collects", collected);
			}
			return status(0, "已取消收藏").put("post_id", postId);
		}
		if (shownPost(store, postId) == null) {
			return status(2, "该帖子已被删除");
		}
		if (collected != null) {
			return status(3, "你已经收藏过了");
		}
		store.list("post_collects").put(new JSONObject().put("collect_id", store.nextId("post_collect"))
				.put("post_id", postId).put("account_id", accountId));
		return status(0, "收藏成功").put("post_id", postId);
	}

	static JSONObject reportPost(Store store, Server.Request request) throws JSONException {
		return report(store, request, "post_id", shownPost(store, request.getInt("post_id")), "该帖子已被删除",
				"post_reports");
	}

	static JSONObject reportComment(Store store, Server.Request request) throws JSONException {
		return report(store, request, "comment_id", shownComment(store, request.getInt("comment_id")), "该评论已被删除",
				"post_comment_reports");
	}

	/** Reports once what the request's field names (shown: null when gone), as a row of list. */
	private static JSONObject report(Store store, Server.Request request, String field, JSONObject shown, String gone,
			String list) throws JSONException {
		int accountId = request.getInt("account_id");
		int id = request.getInt(field);
		JSONObject refused = refuse(store, accountId, shown, gone);
		if (refused != null) {
			return refused;
		}
		if (row(store, list, field, id, accountId) != null) {
			return status(3, "你已经举报过了");
		}
		store.list(list).put(new JSONObject().put(field, id).put("account_id", accountId).put("report_date", now()));
		return status(0, "举报成功").put(field, id);
	}

	/** The author or a moderator of the circle deletes a post, a sealed one too (my topics offers that). */
	static JSONObject deletePost(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject post = store.find("circle_posts", "post_id", request.getInt("post_id"));
		if (post == null || post.optInt("delete_status") == 1) {
			return status(2, "该帖子已被删除");
		}
		if (post.getInt("account_id") != accountId && position(store, accountId, post.getInt("circle_id")) == 0) {
			return status(1, "没有权限删除该帖子");
		}
		post.put("delete_status", 1);
		return status(0, "删除成功").put("post_id", post.getInt("post_id"));
	}

	/** The author or a moderator of the circle deletes a comment; its floor stays, marked deleted. */
	static JSONObject deleteComment(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject comment = shownComment(store, request.getInt("post_comment_id"));
		if (comment == null) {
			return status(2, "该评论已被删除");
		}
		int circleId = store.find("circle_posts", "post_id", comment.getInt("post_id")).getInt("circle_id");
		if (comment.getInt("account_id") != accountId && position(store, accountId, circleId) == 0) {
			return status(1, "没有权限删除该评论");
		}
		comment.put("delete_status", 1);
		return status(0, "删除成功").put("post_comment_id", comment.getInt("comment_id"));
	}

	/** Who liked a post, the latest first; a page older than last_like_id. */
	static JSONObject likeList(Store store, Server.Request request) throws JSONException {
		return new JSONObject().put("post_id", request.get("post_id")).put("like_list", likePage(store, "post_likes",
				"post_id", request.getInt("post_id"), request.getInt("last_like_id"), "user_name"));
	}

	/** A page of the like rows of list with field = value, the latest first, older than last (0: the first page);
	 *  the liker's nickname under nameKey. */
	static JSONArray likePage(Store store, String list, String field, int value, int last, String nameKey)
			throws JSONException {
		List<JSONObject> likes = new ArrayList<JSONObject>();
		for (JSONObject like : rows(store, list, field, value)) {
			if (last == 0 || like.getInt("like_id") < last) {
				likes.add(like);
			}
		}
		likes.sort((a, b) -> b.optInt("like_id") - a.optInt("like_id"));
		JSONArray page = new JSONArray();
		for (JSONObject like : likes.subList(0, Math.min(LIKE_PAGE, likes.size()))) {
			JSONObject user = account(store, like.getInt("account_id"));
			page.put(new JSONObject().put("like_id", like.getInt("like_id")).put("account_id", like.getInt("account_id"))
					.put(nameKey, user.optString("nickname")).put("head_url", user.optString("head_pic_url"))
					.put("signature", user.optString("signature")));
		}
		return page;
	}

	/** Who liked a post or dynamic, each as {prefix + "account_id", prefix + "head_url"}. */
	static JSONArray likers(Store store, List<JSONObject> likes, String prefix) throws JSONException {
		JSONArray likers = new JSONArray();
		for (JSONObject like : likes) {
			likers.put(new JSONObject().put(prefix + "account_id", like.getInt("account_id"))
					.put(prefix + "head_url", account(store, like.getInt("account_id")).optString("head_pic_url")));
		}
		return likers;
	}

	/** What a moderator sees of a post: its flags, the reports on it and its author. */
	static JSONObject manageData(Store store, Server.Request request) throws JSONException {
		JSONObject post = shownPost(store, request.getInt("post_id"));
		if (post == null) {
			return gone(store, request.getInt("post_id")).put("post_id", request.get("post_id"));
		}
		int authorId = post.getInt("account_id");
		JSONObject author = account(store, authorId);
		return flags(post, new JSONObject()).put("post_id", request.get("post_id")).put("post_delete_status", 0)
				.put("post_seal_up_status", 0).put("post_title", post.getString("post_title"))
				.put("post_address", post.optString("post_address"))
				.put("post_report_count", rows(store, "post_reports", "post_id", post.getInt("post_id")).size())
				.put("author_id", authorId).put("author_head_url", author.optString("head_pic_url"))
				.put("author_nick_name", author.optString("nickname"))
				.put("author_circle_position", position(store, authorId, post.getInt("circle_id")))
				.put("author_motion_days", motionDays(store, authorId));
	}

	/** A post moderated by someone with no rights in its circle, or null when the admin may. */
	private static JSONObject refuseModeration(Store store, JSONObject post, int adminId) throws JSONException {
		if (post == null) {
			return status(2, "该帖子已被删除");
		}
		if (position(store, adminId, post.getInt("circle_id")) == 0) {
			return status(1, "你不是该圈子的管理员");
		}
		return null;
	}

	/** A moderator changes the flags sent (only those that changed are). */
	static JSONObject setStatus(Store store, Server.Request request) throws JSONException {
		JSONObject post = shownPost(store, request.getInt("post_id"));
		JSONObject refused = refuseModeration(store, post, request.getInt("admin_account_id"));
		if (refused != null) {
			return refused;
		}
		for (String flag : FLAGS) {
			if (request.form.containsKey(flag)) {
				post.put(flag, request.getInt(flag) == 1 ? 1 : 0);
			}
		}
		return flags(post, status(0, "设置成功"));
	}

	static JSONObject clearReports(Store store, Server.Request request) throws JSONException {
		JSONObject post = shownPost(store, request.getInt("post_id"));
		JSONObject refused = refuseModeration(store, post, request.getInt("admin_account_id"));
		if (refused != null) {
			return refused;
		}
		for (JSONObject report : rows(store, "post_reports", "post_id", post.getInt("post_id"))) {
			remove(store, "post_reports", report);
		}
		return status(0, "举报记录已清除").put("post_report_count", 0);
	}

	/** Whom an admin may moderate: a member of the circle below the admin's own position; null when allowed. */
	private static JSONObject refuseOver(Store store, Server.Request request, JSONObject target) throws JSONException {
		int circleId = request.getInt("circle_id");
		int admin = position(store, request.getInt("admin_account_id"), circleId);
		if (target == null) {
			return status(2, "该用户不是本圈成员");
		}
		if (admin == 0 || admin <= target.optInt("circle_position")) {
			return status(1, "没有权限");
		}
		return null;
	}

	/** Bans a member from posting, commenting and replying for days_count days, or lifts the ban. */
	static JSONObject ban(Store store, Server.Request request, boolean ban) throws JSONException {
		int circleId = request.getInt("circle_id");
		JSONObject target = member(store, request.getInt("target_account_id"), circleId);
		JSONObject refused = refuseOver(store, request, target);
		if (refused != null) {
			return refused;
		}
		if (ban) {
			int days = Math.max(1, request.getInt("days_count"));
			target.put("ban_until", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
					.format(new java.util.Date(System.currentTimeMillis() + days * 24L * 3600 * 1000)));
		} else {
			target.remove("ban_until");
		}
		return status(0, ban ? "禁言成功" : "已解除禁言").put("target_account_id", target.getInt("account_id"))
				.put("circle_id", circleId).put("ban_status", banned(target) ? 1 : 0);
	}

	/** Sets a member's position, below the admin's own. */
	static JSONObject setPosition(Store store, Server.Request request) throws JSONException {
		int circleId = request.getInt("circle_id");
		JSONObject target = member(store, request.getInt("target_account_id"), circleId);
		JSONObject refused = refuseOver(store, request, target);
		if (refused != null) {
			return refused;
		}
		int position = request.getInt("circle_position");
		if (position < 0 || position >= position(store, request.getInt("admin_account_id"), circleId)) {
			return status(1, "没有权限");
		}
		target.put("circle_position", position);
		return status(0, "设置成功").put("target_account_id", target.getInt("account_id")).put("circle_id", circleId)
				.put("circle_position", position);
	}

	// The photo detail of a dynamic: "dynamic_comments" (floors, see DynamicEndpoints) with "dynamic_comment_likes"
	// {comment_id, account_id} and "dynamic_comment_reports" {comment_id, account_id}.

	private static JSONObject dynamicItem(Store store, JSONObject comment, int viewer) throws JSONException {
		int commentId = comment.getInt("comment_id");
		JSONObject author = account(store, comment.getInt("account_id"));
		return new JSONObject().put("comment_id", commentId).put("comment_account_id", comment.getInt("account_id"))
				.put("comment_nick_name", author.optString("nickname"))
				.put("comment_head_url", author.optString("head_pic_url"))
				.put("comment_motion_days", motionDays(store, comment.getInt("account_id")))
				.put("comment_content", comment.optString("comment_content"))
				.put("floor_number", comment.optInt("floor_number", 1))
				.put("comment_date", comment.optString("comment_date"))
				.put("delete_status", comment.optInt("delete_status"))
				.put("seal_up_status", comment.optInt("seal_up_status"))
				.put("comment_replay_count", DynamicEndpoints.replies(store, commentId).size())
				.put("comment_like_count", rows(store, "dynamic_comment_likes", "comment_id", commentId).size())
				.put("comment_report_already",
						row(store, "dynamic_comment_reports", "comment_id", commentId, viewer) != null ? 1 : 0)
				.put("comment_like_already",
						row(store, "dynamic_comment_likes", "comment_id", commentId, viewer) != null ? 1 : 0);
	}

	/** A page of a dynamic's floors after last_floor_number, with the replies in their threads. */
	private static JSONObject dynamicFloors(Store store, int dynamicId, int last, int viewer) throws JSONException {
		List<JSONObject> floors = new ArrayList<JSONObject>();
		for (JSONObject comment : rows(store, "dynamic_comments", "dynamic_id", dynamicId)) {
			if (comment.optInt("floor_number", 1) > last) {
				floors.add(comment);
			}
		}
		floors.sort((a, b) -> a.optInt("floor_number", 1) - b.optInt("floor_number", 1));
		JSONArray list = new JSONArray();
		JSONArray replies = new JSONArray();
		for (JSONObject comment : floors.subList(0, Math.min(COMMENT_PAGE, floors.size()))) {
			list.put(dynamicItem(store, comment, viewer));
			for (JSONObject reply : DynamicEndpoints.replies(store, comment.getInt("comment_id"))) {
				replies.put(new JSONObject().put("replay_comment_id", comment.getInt("comment_id"))
						.put("replay_id", reply.getInt("replay_id"))
						.put("replay_src_account_id", reply.getInt("src_account_id"))
						.put("replay_src_nick_name", account(store, reply.getInt("src_account_id")).optString("nickname"))
						.put("replay_dst_account_id", reply.optInt("dst_account_id"))
						.put("replay_dst_nick_name", reply.optInt("dst_account_id") == 0 ? ""
								: account(store, reply.getInt("dst_account_id")).optString("nickname"))
						.put("replay_content", reply.optString("replay_content")));
			}
		}
		return new JSONObject().put("dynamic_id", String.valueOf(dynamicId)).put("comment_list", list)
				.put("replay_list", replies);
	}

	static JSONObject dynamicDetail(Store store, Server.Request request) throws JSONException {
		int viewer = request.getInt("account_id");
		int dynamicId = request.getInt("dynamic_id");
		JSONObject dynamic = store.find("dynamics", "dynamic_id", dynamicId);
		if (dynamic == null || dynamic.optInt("delete_status") == 1 || dynamic.optInt("seal_up_status") == 1) {
			return new JSONObject().put("dynamic_id", request.get("dynamic_id"))
					.put("delete_status", dynamic == null ? 1 : dynamic.optInt("delete_status"))
					.put("seal_up_status", dynamic == null ? 0 : dynamic.optInt("seal_up_status"));
		}
		int authorId = dynamic.getInt("account_id");
		JSONObject author = account(store, authorId);
		List<JSONObject> likes = rows(store, "dynamic_likes", "dynamic_id", dynamicId);
		return dynamicFloors(store, dynamicId, 0, viewer).put("dynamic_id", request.get("dynamic_id"))
				.put("delete_status", 0).put("seal_up_status", 0).put("account_id", authorId)
				.put("nick_name", author.optString("nickname")).put("head_url", author.optString("head_pic_url"))
				.put("motion_days", motionDays(store, authorId))
				.put("follow_already", FriendEndpoints.follows(store, viewer, authorId) ? 1 : 0)
				.put("dynamic_content", dynamic.optString("dynamic_content"))
				.put("dynamic_picture", dynamic.optString("dynamic_picture_url"))
				.put("published_date", dynamic.optString("published_date"))
				.put("published_address", dynamic.optString("published_address"))
				.put("floor_count", commentCount(store, "dynamic_comments", "dynamic_id", dynamicId))
				.put("like_count", likes.size())
				.put("like_already", row(store, "dynamic_likes", "dynamic_id", dynamicId, viewer) != null ? 1 : 0)
				.put("report_already", row(store, "dynamic_reports", "dynamic_id", dynamicId, viewer) != null ? 1 : 0)
				.put("like_list", likers(store, likes, "like_"));
	}

	static JSONObject dynamicComments(Store store, Server.Request request) throws JSONException {
		return dynamicFloors(store, request.getInt("dynamic_id"), request.getInt("last_floor_number"),
				request.getInt("account_id")).put("dynamic_id", request.get("dynamic_id"));
	}

	static JSONObject likeDynamicComment(Store store, Server.Request request, boolean like) throws JSONException {
		return like(store, request, like, "comment_id", DynamicEndpoints.shownComment(store, request.getInt("comment_id")),
				"该评论已被删除", "dynamic_comment_likes", null);
	}

	/** The comment's author or the dynamic's deletes a comment; its floor stays, marked deleted. */
	static JSONObject deleteDynamicComment(Store store, Server.Request request) throws JSONException {
		int accountId = request.getInt("account_id");
		JSONObject comment = DynamicEndpoints.shownComment(store, request.getInt("comment_id"));
		if (comment == null) {
			return status(2, "该评论已被删除");
		}
		JSONObject dynamic = store.find("dynamics", "dynamic_id", comment.getInt("dynamic_id"));
		if (comment.getInt("account_id") != accountId && dynamic.getInt("account_id") != accountId) {
			return status(1, "没有权限删除该评论");
		}
		comment.put("delete_status", 1);
		return status(0, "删除成功").put("comment_id", comment.getInt("comment_id"));
	}

	static JSONObject reportDynamicComment(Store store, Server.Request request) throws JSONException {
		return report(store, request, "comment_id", DynamicEndpoints.shownComment(store, request.getInt("comment_id")),
				"该评论已被删除", "dynamic_comment_reports");
	}

	/** The recommend page's full lists of pictured dynamics, a page after the last row's id: "hot" the most liked
	 *  (hot_id the rank), "star" and "talent" those of the invited stars and talents, the newest first (the id is
	 *  the dynamic's). */
	static JSONObject recommendList(Store store, Server.Request request, String kind) throws JSONException {
		JSONArray authors = store.object("dynamic_recommend").optJSONArray(kind + "_accounts");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject dynamic : HallEndpoints.dynamics(store)) {
			boolean byAuthor = authors == null;
			for (int i = 0; authors != null && i < authors.length(); i++) {
				byAuthor |= authors.getInt(i) == dynamic.getInt("account_id");
			}
			if (byAuthor && !dynamic.optString("dynamic_picture_url").isEmpty()) {
				found.add(dynamic);
			}
		}
		if (kind.equals("hot")) {
			found.sort((a, b) -> {
				try {
					return rows(store, "dynamic_likes", "dynamic_id", b.getInt("dynamic_id")).size()
							- rows(store, "dynamic_likes", "dynamic_id", a.getInt("dynamic_id")).size();
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		int last = request.getInt("last_" + kind + "_id");
		JSONArray list = new JSONArray();
		for (int i = 0; i < found.size(); i++) {
			JSONObject dynamic = found.get(i);
			int dynamicId = dynamic.getInt("dynamic_id");
			int id = kind.equals("hot") ? i + 1 : dynamicId;
			if ((last != 0 && (kind.equals("hot") ? id <= last : id >= last)) || list.length() >= POST_PAGE) {
				continue;
			}
			JSONObject author = account(store, dynamic.getInt("account_id"));
			list.put(new JSONObject().put(kind + "_id", id).put("dynamic_id", dynamicId)
					.put("account_id", dynamic.getInt("account_id")).put("nick_name", author.optString("nickname"))
					.put("head_url", author.optString("head_pic_url")).put("sex", author.optInt("sex"))
					.put("published_address", dynamic.optString("published_address"))
					.put("dynamic_picture_url", dynamic.optString("dynamic_picture_url"))
					.put("like_count", rows(store, "dynamic_likes", "dynamic_id", dynamicId).size())
					.put("comment_count", commentCount(store, "dynamic_comments", "dynamic_id", dynamicId)));
		}
		return new JSONObject().put("dynamic_list", list);
	}
}
