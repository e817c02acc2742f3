// Part of the server stand-in: the services of coaches, sparring partners and training courses ("coaches",
// "sparrings", "trains" in the data file): their searches narrowed by the filters the app sends, and their details.
// A coach's or partner's "week" holds, Sunday first, a bit mask of the hours (6..21) he can be booked; a booking
// takes its hours out of it and is kept in "orders" (order_type 4, the coach orders of the account screen).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CoachEndpoints {

	private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/SearchCoach.php", request -> new JSONObject()
				.put("project_id", request.getInt("project_id"))
				.put("coach_list", search(store, "coaches", "coach", request)));
		server.add("/SportsOnline/Main/SearchSparring.php", request -> new JSONObject()
				.put("project_id", request.getInt("project_id"))
				.put("sparring_list", search(store, "sparrings", "sparring", request)));
		server.add("/SportsOnline/Main/GetCoachDetailed.php", request -> detail(store, "coaches", "coach", request.getInt("coach_id")));
		server.add("/SportsOnline/Main/GetSparringDetailed.php", request -> detail(store, "sparrings", "sparring", request.getInt("sparring_id")));
		server.add("/SportsOnline/Main/SearchTrain.php", request -> new JSONObject().put("train_list", searchTrains(store, request)));
		server.add("/SportsOnline/Main/GetTrainDetailed.php", request -> trainDetail(store, request.getInt("train_id")));
		server.add("/SportsOnline/Main/AppointmentsCoach.php", request -> appoint(store, request));
		server.add("/SportsOnline/Main/GetOrderList.php", request -> {
			JSONArray list = new JSONArray();
			JSONArray orders = store.list("orders");
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject order = orders.getJSONObject(i);
				if (order.getInt("account_id") == request.getInt("account_id")
						&& order.getInt("order_type") == request.getInt("order_type")) {
					list.put(order);
				}
			}
			return new JSONObject().put("order_list", list);
		});
	}

	/**
	 * A coach booking: refused when the hours are taken; a changed field cost (first submit only, status 1) or a
	 * changed total (until confirm_type 1 accepts it, status 2) is sent back to be confirmed; else the order is kept.
	 */
	private static synchronized JSONObject appoint(Store store, Server.Request request) throws JSONException {
		JSONObject coach = store.find("coaches", "coach_id", request.getInt("coach_account_id"));
		if (coach == null) {
			return new JSONObject().put("status", 9).put("msg", "没有找到该教练");
		}
		int start = request.getInt("start_hour");
		int hours = request.getInt("end_hour") - start;
		int day = java.time.LocalDate.parse(request.get("appointments_date")).getDayOfWeek().getValue() % 7;
		if (!free(coach, day, start, hours)) {
			return new JSONObject().put("status", 9).put("msg", "该时段已被预约");
		}
		int confirm = request.getInt("confirm_type");
		if (confirm == 0 && coach.getInt("field_cost_status") != request.getInt("field_cost_status")) {
			return new JSONObject().put("status", 1).put("field_cost_status", coach.getInt("field_cost_status"));
		}
		double price = (request.getInt("enroll_count") == 1 ? coach.getDouble("price") : coach.getDouble("price_1v2")) * hours;
		if (confirm != 1 && Math.abs(price - Double.parseDouble(request.get("total_price"))) > 0.005) {
			return new JSONObject().put("status", 2).put("new_price", price);
		}
		JSONArray week = coach.getJSONArray("week");
		week.put(day, week.getInt(day) & ~(((1 << hours) - 1) << start));
		JSONObject order = new JSONObject().put("order_id", store.nextId("order")).put("order_type", 4)
				.put("account_id", request.getInt("account_id")).put("name", coach.getString("coach_name"))
				.put("time", String.format("%s %d:00-%d:00", request.get("appointments_date"), start, start + hours))
				.put("price", price).put("pay_type", request.getInt("pay_type"))
				.put("order_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		store.list("orders").put(order);
		return new JSONObject().put("status", 0).put("order_id", order.getInt("order_id"));
	}

	/** The province a city belongs to, or 0. */
	private static int provinceOf(Store store, int cityId) throws JSONException {
		JSONArray cities = store.object("tables").getJSONObject("city").getJSONArray("citylist");
		for (int i = 0; i < cities.length(); i++) {
			if (cities.getJSONObject(i).getInt("id") == cityId) {
				return cities.getJSONObject(i).getInt("province_id");
			}
		}
		return 0;
	}

	/** Whether the hours from..from+duration-1 of that weekday are all free in the person's week. */
	private static boolean free(JSONObject row, int day, int from, int duration) throws JSONException {
		int mask = row.getJSONArray("week").getInt(day);
		for (int hour = from; hour < from + duration; hour++) {
			if ((mask & (1 << hour)) == 0) {
				return false;
			}
		}
		return true;
	}

	/** Whether a county (its bit 0..61) is served: by a venue the person teaches in, or by his door service. */
	private static boolean servesCounty(JSONObject row, int place, int bit) throws JSONException {
		if (place == 0) {
			JSONArray venues = row.getJSONArray("enter_venue_list");
			for (int i = 0; i < venues.length(); i++) {
				if (venues.getJSONObject(i).getInt("list_county_bit_id") == bit) {
					return true;
				}
			}
			return false;
		}
		long area = (row.getLong("door_service_area_high") << 31) | row.getLong("door_service_area_low");
		return (area & (1L << bit)) != 0;
	}

	private static boolean matches(Store store, JSONObject row, String prefix, Server.Request request) throws JSONException {
		if (row.getInt("teach_project") != request.getInt("project_id")
				|| provinceOf(store, row.getInt("city_id")) != request.getInt("province_id")) {
			return false;
		}
		if (request.form.containsKey("city_id") && row.getInt("city_id") != request.getInt("city_id")) {
			return false;
		}
		if (request.form.containsKey("week_limit")) {
			int day = request.getInt("week_limit");
			if (request.form.containsKey("time_limit")) {
				int duration = request.form.containsKey("duration_limit") ? request.getInt("duration_limit") : 1;
				if (!free(row, day, request.getInt("time_limit"), duration)) {
					return false;
				}
			} else if (row.getJSONArray("week").getInt(day) == 0) {
				return false;
			}
		}
		if (request.form.containsKey("teach_address_limit")) {
			int place = request.getInt("teach_address_limit");
			if (row.getInt(place == 0 ? "enter_venue_status" : "door_service_status") != 1) {
				return false;
			}
			if (place == 0 && request.form.containsKey("field_cost") && row.getInt("field_cost_status") != request.getInt("field_cost")) {
				return false;
			}
			if (request.form.containsKey("county_bit_id") && !servesCounty(row, place, request.getInt("county_bit_id"))) {
				return false;
			}
		}
		// sex_limit 1 = women, 2 = men; the person's sex is 0 = woman, 1 = man.
		return !request.form.containsKey("sex_limit") || row.getInt(prefix + "_sex") == request.getInt("sex_limit") - 1;
	}

	/** Coaches or sparring partners that pass the filters, in the chosen order, 20 from start_index. */
	private static JSONArray search(Store store, String list, String prefix, Server.Request request) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list(list);
		for (int i = 0; i < all.length(); i++) {
			if (matches(store, all.getJSONObject(i), prefix, request)) {
				found.add(all.getJSONObject(i));
			}
		}
		// 0 default, 1 price low to high, 2 teaching years high to low, 3 rating high to low.
		switch (request.getInt("sort_type")) {
		case 1:
			found.sort(Comparator.comparingDouble(row -> row.optDouble("price")));
			break;
		case 2:
			found.sort((a, b) -> b.optInt("teach_age") - a.optInt("teach_age"));
			break;
		case 3:
			found.sort((a, b) -> Double.compare(b.optDouble("evaluate_score"), a.optDouble("evaluate_score")));
			break;
		default:
			break;
		}
		String[] keys = {prefix + "_id", "city_id", "head_pic_url", prefix + "_name", prefix + "_sex", "teach_project", "teach_age",
				"enter_venue_status", "field_cost_status", "evaluate_score", "evaluate_count", "door_service_status",
				"door_service_area_low", "door_service_area_high", "price"};
		JSONArray page = new JSONArray();
		for (int i = request.getInt("start_index"); i < found.size() && page.length() < 20; i++) {
			page.put(new JSONObject(found.get(i), keys));
		}
		return page;
	}

	/** A coach's or sparring partner's page. */
	private static JSONObject detail(Store store, String list, String prefix, int id) throws JSONException {
		JSONObject row = store.find(list, prefix + "_id", id);
		if (row == null) {
			return new JSONObject().put("status", 1).put("msg", "没有找到");
		}
		JSONObject answer = new JSONObject(row, new String[] {prefix + "_id", "head_pic_url", prefix + "_name", prefix + "_sex",
				prefix + "_age", "height", "weight", "city_id", "teach_age", "signature", "student_count", "teach_duration",
				"evaluate_count", "pick_order_status", "price_1v2", "enter_venue_status", "field_cost_status",
				"door_service_status", "door_service_area_low", "door_service_area_high", "image_list", "experience_list",
				"enter_venue_list"});
		answer.put("status", "0").put("evaluate_star", row.getDouble("evaluate_score"))
				.put("province_id", provinceOf(store, row.getInt("city_id")))
				.put("teach_project_id", row.getInt("teach_project")).put("price_1v1", row.getDouble("price"));
		for (int day = 0; day < 7; day++) {
			answer.put("course_" + DAYS[day], row.getJSONArray("week").getInt(day));
		}
		return answer;
	}

	/** Courses that pass the filters and run on some day from start_date to end_date, by start date, 10 from start_index. */
	private static JSONArray searchTrains(Store store, Server.Request request) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.list("trains");
		for (int i = 0; i < all.length(); i++) {
			JSONObject train = all.getJSONObject(i);
			String start = train.getString("start_date");
			if ((!request.form.containsKey("project_id") || train.getInt("project_id") == request.getInt("project_id"))
					&& train.getInt("province_id") == request.getInt("province_id")
					&& (!request.form.containsKey("city_id") || train.getInt("city_id") == request.getInt("city_id"))
					&& (!request.form.containsKey("county_id") || train.getInt("county_id") == request.getInt("county_id"))
					&& train.getString("end_date").compareTo(request.get("start_date")) >= 0
					&& (!request.form.containsKey("end_date") || start.compareTo(request.get("end_date")) <= 0)) {
				found.add(train);
			}
		}
		found.sort(Comparator.comparing(train -> train.optString("start_date")));
		JSONArray page = new JSONArray();
		for (int i = request.getInt("start_index"); i < found.size() && page.length() < 10; i++) {
			JSONObject train = found.get(i);
			JSONObject coach = store.find("coaches", "coach_id", train.getInt("coach_id"));
			page.put(new JSONObject(train.toString()).put("coach_head_pic_url", coach.getString("head_pic_url")));
		}
		return page;
	}

	/** A course's page, with its coach. */
	private static JSONObject trainDetail(Store store, int trainId) throws JSONException {
		JSONObject train = store.find("trains", "train_id", trainId);
		if (train == null) {
			return new JSONObject().put("status", "没有找到该课程");
		}
		JSONObject coach = store.find("coaches", "coach_id", train.getInt("coach_id"));
		return new JSONObject(train.toString()).put("status", "0")
				.put("head_pic_url", coach.getString("head_pic_url")).put("coach_name", coach.getString("coach_name"))
				.put("coach_sex", coach.getInt("coach_sex")).put("coach_age", coach.getInt("coach_age"))
				.put("coach_height", coach.get("height")).put("coach_weight", coach.get("weight"))
				.put("teach_age", coach.getInt("teach_age")).put("evaluate_star", coach.getDouble("evaluate_score"));
	}
}
