// Part of the server stand-in: the sport records screen (a user's motion records, newest first, a page at a time
// after the stop time of the last one the app holds, with each month's total distance) and the track of one record,
// over the motion records the store keeps (those that MotionStop and SyncMotionData wrote).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ResultEndpoints {

	/** Records a page; a page never ends inside a run of records with the same stop time (the cursor). */
	static final int PAGE = 10;

	static void register(Server server) {
		Store store = server.store;
		server.add("/SportsOnline/Main/GetMotionRecord.php",
				request -> motionRecordPage(store, request.getInt("account_id"), request.get("last_time")));
		server.add("/SportsOnline/Main/GetMotionTrack.php", request -> motionTrack(store, request.getInt("record_id")));
	}

	/** A record's stop time; a record synced from offline data has only its day. */
	static String stopTime(JSONObject record) {
		String stop = record.optString("stop_time");
		return stop.isEmpty() ? record.optString("date") + " 00:00:00" : stop;
	}

	static JSONObject motionRecordPage(Store store, int accountId, String lastTime) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray records = StartEndpoints.motionRecords(store, accountId);
		for (int i = 0; i < records.length(); i++) {
			mine.add(records.getJSONObject(i));
		}
		mine.sort((a, b) -> {
			int byTime = stopTime(b).compareTo(stopTime(a));
			return byTime != 0 ? byTime : b.optInt("record_id") - a.optInt("record_id");
		});
		Map<String, Double> monthTotals = new LinkedHashMap<String, Double>();
		for (JSONObject record : mine) {
			String month = stopTime(record).substring(0, 7);
			Double total = monthTotals.get(month);
			monthTotals.put(month, (total == null ? 0 : total) + record.optDouble("motion_distance", 0));
		}
		JSONArray page = new JSONArray();
		JSONArray months = new JSONArray();
		Set<String> listedMonths = new HashSet<String>();
		String last = null;
		for (JSONObject record : mine) {
			String stop = stopTime(record);
			if (!lastTime.isEmpty() && stop.compareTo(lastTime) >= 0) {
				continue;
			}
			if (page.length() >= PAGE && !stop.equals(last)) {
				break;
			}
			last = stop;
			page.put(listed(record));
			String month = stop.substring(0, 7);
			if (listedMonths.add(month)) {
				months.put(new JSONObject().put("month", month).put("total_distance", monthTotals.get(month)));
			}
		}
		return new JSONObject().put("month_list", months).put("record_list", page);
	}

	/** A record as the list reads it; pace (s/km), speed (km/h) and the start time come from the record where it lacks them. */
	private static JSONObject listed(JSONObject record) throws JSONException {
		double distance = record.optDouble("motion_distance", 0);
		int duration = record.optInt("motion_duration");
		String stop = stopTime(record);
		JSONObject row = new JSONObject();
		row.put("account_id", record.getInt("account_id"));
		row.put("record_id", record.getInt("record_id"));
		row.put("motion_type", record.optInt("motion_type"));
		row.put("start_time", record.optString("start_time", stop));
		row.put("stop_time", stop);
		row.put("stop_month", stop.substring(0, 7));
		row.put("motion_distance", distance);
		row.put("motion_step", record.optInt("step_count"));
		row.put("motion_duration", duration);
		row.put("avg_pace", record.has("avg_pace") ? record.optInt("avg_pace")
				: distance > 0 ? (int) (duration * 1000 / distance) : 0);
		row.put("avg_speed", record.has("avg_speed") ? record.optDouble("avg_speed", 0)
				: duration > 0 ? distance / duration * 3.6 : 0);
		row.put("motion_consume", record.optDouble("motion_consume", 0));
		return row;
	}

	/** The track points MotionStop stored with the record (a JSON array, or its text as posted); none if it had none. */
	static JSONObject motionTrack(Store store, int recordId) throws JSONException {
		JSONObject record = store.find("motion_records", "record_id", recordId);
		Object track = record == null ? null : record.opt("track_list");
		JSONArray points = track instanceof JSONArray ? (JSONArray) track
				: track instanceof String && !((String) track).isEmpty() ? new JSONArray((String) track) : new JSONArray();
		return new JSONObject().put("track_list", points);
	}
}
