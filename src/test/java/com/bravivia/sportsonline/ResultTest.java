/*
 * Checks the result screens of a finished or saved sport record, the records list with its paging,
 * a record's map markers, result sharing, the venue and offline map screens, and the symptom
 * counts. Records are seeded into the server store in the shape the app uploads, then shown after
 * an automatic login through stored credentials. finishedRun builds the Parcelable record and
 * point list that open MotionStopHallActivity directly, without the server. The list and grid
 * helpers render each row through its adapter, so whole lists compare as strings. The tests run in
 * native graphics mode, where the share test writes a non-empty image file.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubhost.Device;

/** Sport results: the result screens of a saved record, the records list and a record's track, maps, sharing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest extends AppTest {

	/** The start with the seeded account's stored credentials: auto-login, then the hall. */
	private void loggedIn() {
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		// The extra settle lets the hall finish its first load before the sport tab is used.
		device.settle(300);
	}

	/** The sport tab's discover menu: 运动记录. */
	private void openRecords() {
		device.tap("sporthall_tabbar_item_discover");
		device.tap("运动记录");
		assertTrue(device.waitFor(MotionRecordActivity.class, 5000));
		device.settle(1500);
	}

	/** A run of 20 points 275 m apart, 90 s each, going north from (39.9, 116.4); points 8 and 9 paused. */
	private static JSONArray track() throws Exception {
		// Point i lies i × 0.0025° north of the start, with 275 × i m and 90 × i s. The last
		// point, 19, gives 5225 m in 1710 s. Points 8 and 9 carry pause_status 1.
		JSONArray points = new JSONArray();
		for (int i = 0; i < 20; i++) {
			points.put(new JSONObject().put("lat", 39.9 + i * 0.0025).put("lng", 116.4).put("speed", 3.0)
					.put("duration", i * 90).put("distance", i * 275.0).put("step", i * 250).put("altitude", 40.0)
					.put("pause_status", i == 8 || i == 9 ? 1 : 0));
		}
		return points;
	}

	/** A motion record as the server keeps what MotionStop uploads (its form fields and track). */
	private int record(int type, double distance, int duration, String stopTime, JSONArray track) throws Exception {
		int id = server.store.nextId("motion_record");
		// start_time takes the date and space (the first 11 characters) from stopTime, plus
		// 06:00:00. avg_pace is whole seconds per km, and avg_speed is km/h. For 5225 m in 1800 s,
		// that is 344 s/km and about 10.44 km/h.
		JSONObject record = new JSONObject().put("record_id", id).put("account_id", 10001).put("motion_type", type)
				.put("motion_distance", distance).put("motion_duration", duration).put("step_count", 0)
				.put("start_time", stopTime.substring(0, 11) + "06:00:00").put("stop_time", stopTime)
				.put("avg_pace", (int) (duration * 1000 / distance)).put("avg_speed", distance / duration * 3.6)
				.put("motion_consume", 350000).put("date", stopTime.substring(0, 10));
		// Without a track_list, the record is stored without points.
		if (track != null) {
			record.put("track_list", track);
		}
		server.store.list("motion_records").put(record);
		return id;
	}

	private ListView recordList() {
		return (ListView) device.current().findViewById(R.id.sports_record_list);
	}

	/** Each row of the records list: its month header (if shown), distance and date. */
	private List<String> rows() {
		ListView list = recordList();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The month header joins in only when its view is VISIBLE, giving "month total |
			// distance date" on a month's first row.
			String header = row.findViewById(0x7f0a0650).getVisibility() == View.VISIBLE
					? text(row, 0x7f0a0651) + " " + text(row, 0x7f0a0652) + " | " : "";
			rows.add(header + text(row, 0x7f0a0654) + " " + text(row, 0x7f0a03c7));
		}
		return rows;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The record and track the sport screen hands to the result screens when a run ends. */
	private Intent finishedRun() {
		MotionRecordDataBean record = new MotionRecordDataBean(10001);
		record.setMotionType(1);
		record.setStartTime("2026-05-01 07:00:00");
		record.setEndTime("2026-05-01 07:30:00");
		record.setDistance(5230f);
		record.setDuration(1800);
		record.setPace(344);
		record.setSpeed(10.4f);
		record.setCalories(350000f);
		ArrayList<MotionPointDataBean> points = new ArrayList<MotionPointDataBean>();
		// 21 points, 0 to 20, so the last one sits at 20 × 261.5 = 5230 m, the record's distance.
		for (int i = 0; i <= 20; i++) {
			MotionPointDataBean point = new MotionPointDataBean();
			point.setLatLng(new LatLng(39.9 + i * 0.0025, 116.4));
			point.setDistance(i * 261.5f);
			point.setDuration(i * 90);
			point.setSteps(i * 240);
			point.setSpeed(2.9f);
			points.add(point);
		}
		Bundle bundle = new Bundle();
		// These extra keys are the names the result screen reads the record and points under.
		bundle.putParcelable("motion_record_data", record);
		bundle.putParcelableArrayList("motion_point_list", points);
		return new Intent(app, MotionStopHallActivity.class).putExtras(bundle);
	}

	private List<Marker> markers() {
		MapView map = (MapView) device.find("motion_stop_mapView");
		return map.getMap().getMapScreenMarkers();
	}

	private int visible(List<Marker> markers) {
		int n = 0;
		for (Marker marker : markers) {
			n += marker.isVisible() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void finishedRunShowsSummarySplitsAndCharts() {
		device = new Device().launch(finishedRun());
		// 5230 m shows as 5.23 km, 1800 s as 00:30:00, and 344 s/km as 5'44".
		assertEquals("5.23公里", text("trace_det_distance"));
		assertEquals("00:30:00", text("trace_detail_duration"));
		assertEquals("5'44\"", text("trace_detail_pace"));
		assertEquals("05月01日 07:30", text("motion_stop_time"));

		device.tap("speed_tab");
		ListView splits = (ListView) device.find("distance_split_list");
		// 5.23 km gives five whole kilometres and one last partial split, 6 rows.
		assertEquals(6, splits.getAdapter().getCount());
		assertEquals("5'44\"", text(splits.getAdapter().getView(0, null, splits), 0x7f0a064d));

		device.tap("table_tab");
		assertEquals("20分钟", text("motion_time_text"));
		assertEquals("160", text("max_pace"));
	}

	@Test
	public void recordsListNewestFirstByMonthAndOpensARecordsTrack() throws Exception {
		record(1, 3000, 1000, "2026-11-20 07:30:00", null);
		int run = record(1, 5225, 1800, "2026-12-02 07:30:00", track());
		record(2, 12000, 2400, "2026-12-01 18:00:00", null);
		loggedIn();
		openRecords();

		// Records are grouped by month, newest first. The month total adds up that month's
		// records, so December has 5225 + 12000 m.
		assertEquals(Arrays.asList("2026年12月 17.23公里 | 5.22 12月02日", "12.00 12月01日",
				"2026年11月 3.00公里 | 3.00 11月20日"), rows());

		device.tap("12.00");
		device.settle(1000);
		assertTrue("a record without a track stays on the list", device.current() instanceof MotionRecordActivity);

		device.tap("5.22");
		assertTrue(device.waitFor(MotionStopHallActivity.class, 5000));
		assertEquals("5.22公里", text("trace_det_distance"));
		// Start, end and one marker at each whole kilometre (1 to 5).
		List<Marker> markers = markers();
		// Start and end markers, plus one marker at each whole kilometre from 1 to 5 of the 5225 m
		// track.
		assertEquals(7, markers.size());
		assertEquals(new LatLng(39.9, 116.4), markers.get(markers.size() - 2).getPosition());
		device.tap("motion_stop_routeCheckBox");
		// The route checkbox hides the kilometre markers and leaves the start and end.
		assertEquals(2, visible(markers));
		// The record number passed on to the result screen is the store id of the tapped record.
		assertEquals(run, ((MotionRecordDataBean) device.current().getIntent().getParcelableExtra("motion_record_data"))
				.getRecordNumber());
	}

	@Test
	public void noRecordsShowsTheEmptyNote() {
		loggedIn();
		openRecords();
		assertEquals(0, recordList().getAdapter().getCount());
		assertNotNull(device.find("还没有运动记录"));
	}

	@Test
	public void moreRecordsLoadWhenTheListReachesItsEnd() throws Exception {
		for (int day = 1; day <= 14; day++) {
			// Day d stores d km, so the 14 records add up to 1 + … + 14 = 105 km.
			record(1, 1000 * day, 300 * day, String.format("2026-10-%02d 07:00:00", day), null);
		}
		loggedIn();
		openRecords();
		ListView list = recordList();
		// The first page holds 10 records, yet the month total already covers all 14.
		assertEquals(10, list.getAdapter().getCount());
		// The month total counts the records of pages not loaded yet.
		assertEquals("2026年10月 105.00公里 | 14.00 10月14日", rows().get(0));

		list.setSelection(list.getAdapter().getCount() - 1);
		device.settle(300);
		// The idle scroll state is sent straight to the list's listener, which is what triggers
		// loading the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		device.settle(1500);
		// The remaining 4 records arrive, and the oldest ends the list.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("1.00 10月01日", rows().get(13));

		list.setSelection(13);
		device.settle(300);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		device.settle(1500);
		// With every record loaded, reaching the end again adds nothing and leaves the loading
		// view gone.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals(View.GONE, device.current().findViewById(R.id.common_loading_layout).getVisibility());
	}

	@Test
	public void sharingTheResultSavesTheImageForQqAndCallsWeChat() throws Exception {
		device = new Device().launch(finishedRun());
		MotionStopHallActivity hall = (MotionStopHallActivity) device.current();

		device.tap("share_menu_button");
		device.tap("QQ好友");
		device.settle(500);
		// tencentApi and wxApi are read straight from the activity to see what the share handed to
		// each SDK.
		Bundle share = hall.tencentApi.getLastShare();
		assertEquals(5, share.getInt("req_type"));
		assertEquals(2, share.getInt("cflag"));
		// The QQ share points at a local image file the activity wrote, and the file must not be
		// empty.
		assertTrue(new File(share.getString("imageLocalUrl")).length() > 0);

		device.tap("share_menu_button");
		device.tap("微信好友");
		device.settle(500);
		// WeChat is not installed here: the share ends at the SDK's call.
		assertFalse(hall.wxApi.isWXAppInstalled());
	}

	@Test
	public void placeMapShowsTheVenueAndCloses() {
		// As a venue's page opens it (PlaceInfoActivity, MapClickListener).
		Bundle bundle = new Bundle();
		bundle.putDouble("Longitude", 26.092636);
		bundle.putDouble("Latitude", 119.310722);
		bundle.putString("city", "福州");
		bundle.putString("address", "外经贸广场");
		device = new Device().launch(new Intent(app, MapActivity.class).putExtras(bundle));
		List<Marker> markers = ((MapView) device.find("map")).getMap().getMapScreenMarkers();
		assertEquals(1, markers.size());
		// The only marker sits at the two values given in the bundle and is titled with the city.
		assertEquals(new LatLng(26.092636, 119.310722), markers.get(0).getPosition());
		assertEquals("福州", markers.get(0).getTitle());
		device.tap("map_close");
		// Closing either finishes the activity or has already removed it.
		assertTrue(device.current() == null || device.current().isFinishing());
	}

	@Test
	public void offlineMapsListsWhatTheMapServiceHas() {
		// As the settings page opens it.
		device = new Device().launch(new Intent(app, OfflineMapActivity.class));
		device.settle(500);
		// The screen opens without any dialog, and the list stays empty with nothing from the map
		// service.
		assertEquals(null, device.dialog());
		assertEquals("离线地图", text("header_title"));
		assertEquals(0, ((ListView) device.find("province_list")).getAdapter().getCount());
		device.back();
		assertTrue(device.current() == null || device.current().isFinishing());
	}

	@Test
	public void symptomRecordsCountByPartOverHalfAYearAndAYear() {
		loggedIn();
		// As the symptoms page opens it; nothing recorded yet.
		device.launch(new Intent(app, AllRecordActivity.class));
		// Shows the first four part counters, all zero before anything is saved.
		assertEquals("0次 0次 0次 0次", counts(4));

		SportsDatabaseHelper db = new SportsDatabaseHelper(app, "sports_online", null, 11);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Today's entry names parts 1 and 3, which shows as one count in the first and third
		// counters.
		db.saveBodyMalaise("13800000000", Arrays.asList("1", "3"), today);
		db.saveBodyMalaise("13800000000", Arrays.asList("1", "2"), (Integer.parseInt(today.substring(0, 4)) - 1) + "-06-01");
		device.tap("year");
		assertEquals("1次 0次 1次 0次", counts(4));
		device.tap("half");
		assertEquals("1次 0次 1次 0次", counts(4));
	}

	private String counts(int n) {
		android.widget.LinearLayout container = (android.widget.LinearLayout) device.find("part_stats_container");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Each child of the container holds its own partCount view, read in order.
			out.append(i > 0 ? " " : "").append(text(container.getChildAt(i), R.id.partCount));
		}
		return out.toString();
	}
}
