// Part of the server stand-in: running shoes. Brands ("shoe_brands") and the catalogue ("shoes_catalogue") are
// seeded; an account's shoes ("my_shoes": added from the catalogue or custom, use_state 0 not used, 1 stopped, 2 in
// use; the shoe in use is also the account's shoes_serial), and the catalogue's evaluations ("shoes_evaluates").
// SportEndpoints' MotionStop adds a walk's or run's distance to the shoe in use and tags the record with its serial.
// The list cursors (shoes_count, last_*) are sent back as they came: the app appends a page when it is above 0.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShoesEndpoints {

	static final int PAGE = 10;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/GetShoesBrandList.php",
				request -> new JSONObject().put("brand_list", store.list("shoe_brands")));
		server.add("/SportsOnline/Main/GetBrandShoesList.php", request -> {
			List<JSONObject> shoes = new ArrayList<JSONObject>();
			for (JSONObject shoe : rows(store, "shoes_catalogue")) {
				if (shoe.getInt("brand_id") == request.getInt("brand_id")) {
					shoes.add(shoe);
				}
			}
			shoes.sort((a, b) -> a.optInt("sort_index") - b.optInt("sort_index"));
			JSONArray page = new JSONArray();
			for (int i = request.getInt("shoes_count"); i < shoes.size() && page.length() < PAGE; i++) {
				page.put(catalogueShoe(store, shoes.get(i)));
			}
			return new JSONObject().put("shoes_count", request.getInt("shoes_count")).put("shoes_list", page);
		});
		server.add("/SportsOnline/Main/GetShoesDetail.php", request -> {
			JSONObject shoe = store.find("shoes_catalogue", "shoes_id", request.getInt("shoes_id"));
			if (shoe == null) {
				return status(1, "该跑鞋不存在");
			}
			JSONObject answer = catalogueShoe(store, shoe);
			answer.put("shoes_score", answer.getDouble("evaluate_score"));
			JSONObject brand = store.find("shoe_brands", "id", shoe.getInt("brand_id"));
			answer.put("brand_name", brand == null ? "" : brand.getString("name"));
			answer.put("status", 0);
			answer.put("evaluate_list", evaluates(store, shoe.getInt("shoes_id"), 0));
			return answer;
		});
		server.add("/SportsOnline/Main/GetShoesEvaluateList.php", request -> new JSONObject()
				.put("evaluate_list", evaluates(store, request.getInt("shoes_id"), request.getInt("last_evaluate_id"))));
		server.add("/SportsOnline/Main/EvaluateShoes.php", request -> {
			if (store.find("accounts", "account_id", request.getInt("account_id")) == null
					|| store.find("shoes_catalogue", "shoes_id", request.getInt("shoes_id")) == null) {
				return status(1, "评论失败");
			}
			if (request.get("evaluate_content").trim().isEmpty()) {
				return status(2, "评论内容不能为空");
			}
			JSONObject evaluate = new JSONObject().put("evaluate_id", store.nextId("shoes_evaluate"))
					.put("shoes_id", request.getInt("shoes_id")).put("account_id", request.getInt("account_id"))
					.put("evaluate_score", Double.parseDouble("0" + request.get("evaluate_score")))
					.put("evaluate_content", request.get("evaluate_content"))
					.put("evaluate_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss"));
			store.list("shoes_evaluates").put(evaluate);
			JSONObject answer = status(0, "评论成功");
			for (String key : new String[] { "evaluate_id", "evaluate_score", "evaluate_content", "evaluate_time" }) {
				answer.put(key, evaluate.get(key));
			}
			return answer;
		});
		server.add("/SportsOnline/Main/AddMyShoes.php", request -> {
			JSONObject shoe = store.find("shoes_catalogue", "shoes_id", request.getInt("shoes_id"));
			if (store.find("accounts", "account_id", request.getInt("account_id")) == null || shoe == null) {
				return status(1, "添加失败");
			}
			for (JSONObject mine : mine(store, request.getInt("account_id"))) {
				if (mine.getInt("shoes_id") == shoe.getInt("shoes_id")) {
					return status(2, "已添加过这双跑鞋");
				}
			}
			JSONObject brand = store.find("shoe_brands", "id", shoe.getInt("brand_id"));
			JSONObject mine = addShoe(store, request.getInt("account_id"), shoe.getInt("shoes_id"),
					brand == null ? "" : brand.getString("name"), shoe.getString("shoes_name"), shoe.getString("shoes_icon"), "");
			JSONObject answer = status(0, "添加成功");
			for (String key : new String[] { "shoes_serial", "shoes_id", "brand_name", "shoes_name", "shoes_icon", "add_time" }) {
				answer.put(key, mine.get(key));
			}
			return answer;
		});
		server.add("/SportsOnline/Main/AddCustomShoes.php", request -> {
			if (store.find("accounts", "account_id", request.getInt("account_id")) == null) {
				return status(1, "添加失败");
			}
			if (request.get("shoes_name").trim().isEmpty()) {
				return status(2, "请输入跑鞋名称");
			}
			JSONObject mine = addShoe(store, request.getInt("account_id"), 0, "", request.get("shoes_name"), "",
					request.get("shoes_remark"));
			JSONObject answer = status(0, "添加成功");
			for (String key : new String[] { "shoes_serial", "shoes_name", "shoes_remark", "add_time" }) {
				answer.put(key, mine.get(key));
			}
			return answer;
		});
		server.add("/SportsOnline/Main/GetMyShoesList.php", request -> {
			int last = request.getInt("last_shoes_serial");
			JSONArray page = new JSONArray();
			List<JSONObject> shoes = mine(store, request.getInt("account_id"));
			for (int i = shoes.size() - 1; i >= 0 && page.length() < PAGE; i--) {
				if (last <= 0 || shoes.get(i).getInt("shoes_serial") < last) {
					page.put(shoes.get(i));
				}
			}
			return new JSONObject().put("last_shoes_serial", last).put("shoes_list", page);
		});
		server.add("/SportsOnline/Main/SetShoesUseState.php", request -> {
			JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
			if (account == null) {
				return status(1, "设置失败");
			}
			int state = request.getInt("use_state");
			JSONObject shoe = request.getInt("shoes_serial") == 0
					? own(store, account.getInt("account_id"), account.optInt("shoes_serial"))
					: own(store, account.getInt("account_id"), request.getInt("shoes_serial"));
			if (shoe == null) {
				// no shoe named and none in use: nothing to clear
				return request.getInt("shoes_serial") == 0 ? status(0, "已停止使用") : status(2, "这双跑鞋不存在");
			}
			if (state == 2) {
				JSONObject old = own(store, account.getInt("account_id"), account.optInt("shoes_serial"));
				if (old != null && old != shoe) {
					old.put("use_state", 1);
				}
				account.put("shoes_serial", shoe.getInt("shoes_serial")).put("shoes_icon", shoe.getString("shoes_icon"));
			} else if (account.optInt("shoes_serial") == shoe.getInt("shoes_serial")) {
				account.put("shoes_serial", 0).put("shoes_icon", "");
			}
			shoe.put("use_state", state);
			JSONObject answer = status(0, state == 2 ? "已开始使用这双跑鞋" : "已停止使用");
			return answer.put("shoes_serial", shoe.getInt("shoes_serial")).put("use_state", state)
					.put("cur_shoes_serial", account.getInt("shoes_serial")).put("cur_shoes_icon", account.getString("shoes_icon"));
		});
		server.add("/SportsOnline/Main/DeleteMyShoes.php", request -> {
			JSONObject account = store.find("accounts", "account_id", request.getInt("account_id"));
			JSONObject shoe = account == null ? null : own(store, account.getInt("account_id"), request.getInt("shoes_serial"));
			if (shoe == null) {
				return status(1, "这双跑鞋不存在");
			}
			JSONArray all = store.list("my_shoes");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i) == shoe) {
					all.remove(i);
					break;
				}
			}
			if (account.optInt("shoes_serial") == shoe.getInt("shoes_serial")) {
				account.put("shoes_serial", 0).put("shoes_icon", "");
			}
			return status(0, "删除成功").put("shoes_serial", shoe.getInt("shoes_serial"))
					.put("cur_shoes_serial", account.getInt("shoes_serial")).put("cur_shoes_icon", account.getString("shoes_icon"));
		});
		server.add("/SportsOnline/Main/SetShoesRemark.php", request -> {
			JSONObject shoe = own(store, request.getInt("account_id"), request.getInt("shoes_serial"));
			if (shoe == null) {
				return status(1, "这双跑鞋不存在");
			}
			shoe.put("shoes_remark", request.get("shoes_remark"));
			return status(0, "修改成功").put("shoes_remark", shoe.getString("shoes_remark"));
		});
		server.add("/SportsOnline/Main/ChangeShoesMotionDistance.php", request -> {
			JSONObject shoe = own(store, request.getInt("account_id"), request.getInt("shoes_serial"));
			if (shoe == null) {
				return status(1, "这双跑鞋不存在");
			}
			if (request.getInt("motion_distance") < 0) {
				return status(2, "里程不能小于0");
			}
			shoe.put("motion_distance", request.getInt("motion_distance"));
			return status(0, "修改成功").put("motion_distance", shoe.getInt("motion_distance"));
		});
		server.add("/SportsOnline/Main/GetShoesMotionRecord.php", request -> {
			int last = request.getInt("last_record_id");
			JSONArray records = store.list("motion_records");
			JSONArray page = new JSONArray();
			for (int i = records.length() - 1; i >= 0 && page.length() < PAGE; i--) {
				JSONObject record = records.getJSONObject(i);
				if (record.optInt("shoes_serial") == request.getInt("shoes_serial") && request.getInt("shoes_serial") > 0
						&& (last <= 0 || record.getInt("record_id") < last)) {
					page.put(new JSONObject().put("record_id", record.getInt("record_id"))
							.put("motion_time", record.optString("start_time")).put("motion_type", record.getInt("motion_type"))
							.put("motion_duration", record.optInt("motion_duration"))
							.put("motion_distance", (int) record.optDouble("motion_distance", 0)));
				}
			}
			return new JSONObject().put("last_record_id", last).put("record_list", page);
		});
	}

	private static JSONObject status(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	private static List<JSONObject> rows(Store store, String key) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray list = store.list(key);
		for (int i = 0; i < list.length(); i++) {
			rows.add(list.getJSONObject(i));
		}
		return rows;
	}

	/** An account's shoes, oldest first. */
	private static List<JSONObject> mine(Store store, int accountId) throws JSONException {
		List<JSONObject> shoes = new ArrayList<JSONObject>();
		for (JSONObject shoe : rows(store, "my_shoes")) {
			if (shoe.getInt("account_id") == accountId) {
				shoes.add(shoe);
			}
		}
		return shoes;
	}

	/** One of the account's shoes, or null. */
	static JSONObject own(Store store, int accountId, int serial) throws JSONException {
		JSONObject shoe = serial > 0 ? store.find("my_shoes", "shoes_serial", serial) : null;
		return shoe != null && shoe.getInt("account_id") == accountId ? shoe : null;
	}

	private static JSONObject addShoe(Store store, int accountId, int shoesId, String brand, String name, String icon,
			String remark) throws JSONException {
		JSONObject shoe = new JSONObject().put("shoes_serial", store.nextId("shoes_serial")).put("account_id", accountId)
				.put("shoes_id", shoesId).put("brand_name", brand).put("shoes_name", name).put("shoes_icon", icon)
				.put("add_time", HallEndpoints.now("yyyy-MM-dd HH:mm:ss")).put("motion_distance", 0).put("motion_count", 0)
				.put("shoes_remark", remark).put("use_state", 0);
		store.list("my_shoes").put(shoe);
		return shoe;
	}

	/** A catalogue shoe with its score and counts worked out from the evaluations and the accounts' shoes. */
	private static JSONObject catalogueShoe(Store store, JSONObject shoe) throws JSONException {
		JSONObject row = new JSONObject(shoe.toString());
		int id = shoe.getInt("shoes_id");
		double sum = 0;
		int count = 0, used = 0;
		for (JSONObject evaluate : rows(store, "shoes_evaluates")) {
			if (evaluate.getInt("shoes_id") == id) {
				sum += evaluate.getDouble("evaluate_score");
				count++;
			}
		}
		for (JSONObject mine : rows(store, "my_shoes")) {
			if (mine.getInt("shoes_id") == id) {
				used++;
			}
		}
		return row.put("evaluate_score", count == 0 ? 0 : sum / count).put("evaluate_count", count).put("used_count", used);
	}

	/** A shoe's evaluations, newest first, a page below the cursor, with each writer's name and head. */
	private static JSONArray evaluates(Store store, int shoesId, int last) throws JSONException {
		List<JSONObject> all = rows(store, "shoes_evaluates");
		JSONArray page = new JSONArray();
		for (int i = all.size() - 1; i >= 0 && page.length() < PAGE; i--) {
			JSONObject evaluate = all.get(i);
			if (evaluate.getInt("shoes_id") == shoesId && (last <= 0 || evaluate.getInt("evaluate_id") < last)) {
				JSONObject account = store.find("accounts", "account_id", evaluate.getInt("account_id"));
				page.put(new JSONObject(evaluate.toString())
						.put("nick_name", account == null ? "" : account.optString("nickname"))
						.put("sex", account == null ? 0 : account.optInt("sex"))
						.put("head_url", account == null ? "" : account.optString("head_pic_url")));
			}
		}
		return page;
	}
}
