// Part of the server stand-in: the venues ("venues" in the data file) and their services. The search is narrowed
// by the business type, price range and area the app sends, ten a page; a service's "service_weeks" lists the
// weekdays (0 Sunday .. 6 Saturday) it runs on, and the venue detail gives one row a day.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VenueEndpoints {

	private static final int PAGE = 10;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/SearchVenue.php", request -> new JSONObject().put("venue_list", search(store, request)));
		server.add("/SportsOnline/Main/GetVenueDetailed.php", request -> detail(store, request.getInt("venue_id")));
		server.add("/SportsOnline/Main/GetVenueServiceDetailed.php", request -> serviceDetail(store, request.getInt("service_id")));
	}

	private static boolean matches(JSONObject venue, Server.Request request) throws JSONException {
		int price = venue.getInt("venue_price");
		return venue.getInt("province_id") == request.getInt("province_id")
				&& (!request.form.containsKey("project_id") || venue.getInt("project_id") == request.getInt("project_id"))
				&& (!request.form.containsKey("city_id") || venue.getInt("city_id") == request.getInt("city_id"))
				&& (!request.form.containsKey("county_id") || venue.getInt("county_id") == request.getInt("county_id"))
				&& (!request.form.containsKey("price_lowest") || price >= request.getInt("price_lowest"))
				&& (!request.form.containsKey("price_highest") || price <= request.getInt("price_highest"));
	}

	/** The venue's evaluations: the count over its services. */
	private static int evaluateCount(JSONObject venue) throws JSONException {
		JSONArray services = venue.getJSONArray("services");
		int count = 0;
		for (int i = 0; i < services.length(); i++) {
			count += services.getJSONObject(i).getInt("evaluate_count");
		}
		return count;
	}

	private static JSONArray search(Store store, Server.Request request) throws JSONException {
		JSONArray venues = store.list("venues");
		JSONArray page = new JSONArray();
		int skip = request.getInt("start_index");
		for (int i = 0; i < venues.length() && page.length() < PAGE; i++) {
			JSONObject venue = venues.getJSONObject(i);
			if (!matches(venue, request) || skip-- > 0) {
				continue;
			}
			page.put(new JSONObject()
					.put("venue_id", venue.getInt("venue_id"))
					.put("venue_name", venue.getString("venue_name"))
					.put("business_time", venue.getString("business_time"))
					.put("free_wifi", venue.getInt("free_wifi"))
					.put("free_parking", venue.getInt("free_parking"))
					.put("free_bath", venue.getInt("free_bath"))
					.put("evaluate_count", evaluateCount(venue))
					.put("venue_price", venue.getInt("venue_price"))
					.put("province_id", venue.getInt("province_id"))
					.put("city_id", venue.getInt("city_id"))
					.put("county_id", venue.getInt("county_id"))
					.put("detailed_address", venue.getString("detailed_address"))
					.put("show_image_url", venue.getString("show_image_url")));
		}
		return page;
	}

	private static JSONObject detail(Store store, int venueId) throws JSONException {
		JSONObject venue = store.find("venues", "venue_id", venueId);
		if (venue == null) {
			return new JSONObject().put("status", "场馆不存在");
		}
		JSONArray services = venue.getJSONArray("services");
		JSONArray serviceList = new JSONArray();
		int lowest = venue.getInt("venue_price");
		for (int i = 0; i < services.length(); i++) {
			JSONObject service = services.getJSONObject(i);
			lowest = Math.min(lowest, service.getInt("service_price"));
			JSONArray weeks = service.getJSONArray("service_weeks");
			for (int w = 0; w < weeks.length(); w++) {
				serviceList.put(new JSONObject()
						.put("service_id", service.getInt("service_id"))
						.put("service_name", service.getString("service_name"))
						.put("max_enroll_count", service.getInt("max_enroll_count"))
						.put("cur_enroll_count", service.getInt("cur_enroll_count"))
						.put("service_price", service.getInt("service_price"))
						.put("service_week", weeks.getInt(w))
						.put("service_time_start", service.getString("service_time_start"))
						.put("service_time_end", service.getString("service_time_end"))
						.put("evaluate_star", service.getDouble("evaluate_star"))
						.put("evaluate_count", service.getInt("evaluate_count")));
			}
		}
		JSONArray photos = new JSONArray();
		for (int i = 0; i < venue.getJSONArray("photo_list").length(); i++) {
			photos.put(new JSONObject().put("photo_list_url", venue.getJSONArray("photo_list").getString(i)));
		}
		return new JSONObject().put("status", "0")
				.put("venue_id", venueId)
				.put("venue_name", venue.getString("venue_name"))
				.put("price_lowest", lowest)
				.put("province_id", venue.getInt("province_id"))
				.put("city_id", venue.getInt("city_id"))
				.put("county_id", venue.getInt("county_id"))
				.put("detailed_address", venue.getString("detailed_address"))
				.put("free_wifi", venue.getInt("free_wifi"))
				.put("free_parking", venue.getInt("free_parking"))
				.put("free_bath", venue.getInt("free_bath"))
				.put("venue_synopsis", venue.getString("venue_synopsis"))
				.put("custom_service_phone", venue.getString("custom_service_phone"))
				.put("traffic_help", venue.getString("traffic_help"))
				.put("service_list", serviceList)
				.put("photo_list", photos);
	}

	private static JSONObject serviceDetail(Store store, int serviceId) throws JSONException {
		JSONArray venues = store.list("venues");
		for (int i = 0; i < venues.length(); i++) {
			JSONObject venue = venues.getJSONObject(i);
			JSONArray services = venue.getJSONArray("services");
			for (int j = 0; j < services.length(); j++) {
				JSONObject service = services.getJSONObject(j);
				if (service.getInt("service_id") != serviceId) {
					continue;
				}
				JSONArray weeks = service.getJSONArray("service_weeks");
				StringBuilder week = new StringBuilder();
				for (int w = 0; w < weeks.length(); w++) {
					week.append(w > 0 ? "," : "").append(weeks.getInt(w));
				}
				return new JSONObject().put("status", "0")
						.put("service_id", serviceId)
						.put("venue_name", venue.getString("venue_name"))
						.put("service_name", service.getString("service_name"))
						.put("service_time_start", service.getString("service_time_start"))
						.put("service_time_end", service.getString("service_time_end"))
						.put("service_price", service.getInt("service_price"))
						.put("sex_limit", service.getInt("sex_limit"))
						.put("age_limit", service.getInt("age_limit"))
						.put("fit_crowd", service.getInt("fit_crowd"))
						.put("buy_tips", service.getString("buy_tips"))
						.put("service_week", week.toString())
						.put("evaluate_star", service.getDouble("evaluate_star"))
						.put("evaluate_count", service.getInt("evaluate_count"));
			}
		}
		return new JSONObject().put("status", "服务不存在");
	}
}
