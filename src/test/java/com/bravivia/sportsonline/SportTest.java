/*
 * Robolectric tests that drive the sport screens through a Device helper and check three places
 * the results land: the fake server's store, the app's SQLite database and the motion preferences.
 * setUp turns the GPS provider on before every test. logIn seeds preferences so SportActivity can
 * be launched directly, while fromHall goes through stored-credential login and the hall's tab.
 * Time moves only when pass idles the main looper; location fixes and steps are injected through
 * Device calls.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import stubhost.Device;

/**
 * Sport recording: a run from location fixes and a walk's steps from the accelerometer, from the hall's sport tab;
 * the settings and end point, the escort's map and the sport screen's checks, from the sport screen as the tab
 * starts it.
 */
public class SportTest extends AppTest {

	/**
	 * Kept so a test can switch the GPS provider off again after setUp has enabled it.
	 */
	private LocationManager locations;

	/** The shared setup, with the phone's GPS on. */
	@Before
	@Override
	public void setUp() throws Exception {
		// Supplies the inherited app and server that every test below reads.
		super.setUp();
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With the provider enabled, the sport screen opens without the GPS dialog;
		// gpsOffKeepsTheSportFromStarting turns it off again before launching.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** What the login writes for the seeded account (10001, 65 kg), with the sport tab's choice of type. */
	private void logIn(int motionType) {
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		HashMap<String, Object> strings = new HashMap<String, Object>();
		strings.put("account", "13800000000");
		strings.put("weight", "65");
		HashMap<String, Object> ints = new HashMap<String, Object>();
		ints.put("account_id", 10001);
		ints.put("sex", 1);
		new UserDataPreferences(app).saveUserDataMaps(strings, ints);
		// The first argument is the motion type. The tests show 0 as walk, 1 as run and 2 as ride:
		// the walk tab uploads 0, the run tab uploads 1, and picking 骑行 stores 2.
		new MotionDataPreferences(app).saveMotionSession(motionType, 0, 10000, 5000, 20000, 0, 0, 0, 1, "", 0, 0, 0);
	}

	/** The start with the seeded account's stored credentials (auto-login), then the hall's sport tab. */
	private Device fromHall(String tab) {
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		Device device = new Device().launch(MainActivity.class);
		// The hall appears only after the auto-login using the credentials saved just above has
		// finished.
		assertTrue(device.waitFor(HallActivity.class, 15000));
		device.tap(tab);
		device.tap("action");
		assertTrue(device.waitFor(SportActivity.class, 3000));
		return device;
	}

	private Device sport() {
		// Launches the sport screen directly, so logIn must already have run to seed the account
		// and the motion type.
		return new Device().launch(new Intent(app, SportActivity.class));
	}

	/** Lets seconds pass on the device's clock. */
	private void pass(Device device, int seconds) {
		// Advancing the main looper's clock runs every delayed task that falls due within the
		// given seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		device.settle(200);
	}

	private String text(Device device, String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	private Cursor query(String sql) {
		// The name and version 11 must match the app's own database; a different version would
		// make the helper take its upgrade or downgrade path.
		SQLiteDatabase db = new SportsDatabaseHelper(app, "sports_online", null, 11).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// The cursor is already positioned on the first row, so callers read columns at once and
		// must close it themselves.
		cursor.moveToFirst();
		return cursor;
	}

	@Test
	public void runFromLocationFixesIsRecordedAndUploaded() throws Exception {
		Device device = fromHall("跑步");
		// This fix arrives before the start, and it becomes index 0 of the uploaded track.
		device.fix(39.9000, 116.4000);
		device.tap("sport_start_icon");
		pass(device, 10);
		// 0.0009° of latitude is about 0.0009 × 111,195 m ≈ 100.1 m, so the two moves add up to
		// about 200.2 m.
		device.fix(39.9009, 116.4000);
		pass(device, 10);
		device.fix(39.9018, 116.4000);
		device.settle(200);
		// The screen shows 200.2 m as kilometres with two decimals.
		assertEquals("0.20公里", text(device, "sport_distance_text"));
		device.slide("sport_slide_button");
		device.tap("结束");
		assertTrue(device.waitFor(MotionStopHallActivity.class, 5000));

		JSONObject record = server.store.list("motion_records").getJSONObject(0);
		assertEquals(10001, record.getInt("account_id"));
		assertEquals(1, record.getInt("motion_type"));
		assertEquals(200.2, record.getDouble("motion_distance"), 0.5);
		// Two passes of 10 seconds each give 20 s; settling adds slack, so the check allows up to
		// 22.
		assertTrue(record.getInt("motion_duration") >= 20 && record.getInt("motion_duration") <= 22);
		// 65 kg over 200 m running: 13.5 kcal, kept in calories
		assertEquals(13478, record.getDouble("motion_consume"), 10);
		// Index 2 is the third fix, which confirms that the pre-start fix was kept in the track.
		assertEquals(39.9018, record.getJSONArray("track_list").getJSONObject(2).getDouble("lat"), 1e-6);
		Cursor saved = query("SELECT motion_status, motion_distance FROM motion_data WHERE account_id=10001");
		assertEquals(3, saved.getInt(0));
		assertEquals(200.2, saved.getFloat(1), 0.5);
		saved.close();
		Cursor today = query("SELECT run_distance FROM motion_consume WHERE account_id=10001");
		// The day's run total is stored in whole metres.
		assertEquals(200, today.getInt(0));
		today.close();
	}

	@Test
	public void walkCountsStepsFromTheAccelerometer() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without a registered accelerometer, the walk would have no sensor to count steps from.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Device device = fromHall("走路");
		device.fix(39.9000, 116.4000);
		device.tap("sport_start_icon");
		// The first 10 steps count only once they are 10 in a row.
		device.steps(12);
		pass(device, 10);
		// A second fix about 100 m north gives the walk some distance, so the end is not rejected
		// as too short.
		device.fix(39.9009, 116.4000);
		pass(device, 1);
		device.slide("sport_slide_button");
		device.tap("结束");
		assertTrue(device.waitFor(MotionStopHallActivity.class, 5000));

		JSONObject record = server.store.list("motion_records").getJSONObject(0);
		assertEquals(0, record.getInt("motion_type"));
		assertEquals(12, record.getInt("step_count"));
		assertEquals(12, new MotionDataPreferences(app).getDayStepCount());
		// The same 12 steps reach three places: the record, the day's count and the account's walk
		// challenge.
		assertEquals(12, server.store.find("accounts", "account_id", 10001).getInt("challenge_cur_walk"));
	}

	@Test
	public void gpsOffKeepsTheSportFromStarting() throws Exception {
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		logIn(1);
		Device device = sport();
		assertNotNull(device.dialog());
		assertEquals("GPS未开启，请先打开GPS", text(device, "dialog_message_text"));
		device.back();
		// While GPS is off, tapping start brings the dialog back instead of starting.
		device.tap("sport_start_icon");
		assertNotNull(device.dialog());
		device.back();
		assertNotNull(device.find("sport_start_icon"));
		// With no slide button on screen, no outing is in progress.
		assertEquals(null, device.find("sport_slide_button"));
		Cursor records = query("SELECT COUNT(*) FROM motion_data");
		assertEquals(0, records.getInt(0));
		records.close();
	}

	@Test
	public void uploadFailureKeepsTheRecordForTheNextSync() throws Exception {
		logIn(2);
		Device device = sport();
		device.fix(39.9000, 116.4000);
		device.tap("sport_start_icon");
		pass(device, 20);
		// At latitude 39.9°, 0.002° of longitude is 0.002 × 111,195 × cos 39.9° ≈ 170.6 m.
		device.fix(39.9000, 116.4020);
		device.settle(200);
		device.slide("sport_slide_button");
		// No network: the stop can't reach the server.
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the stop's HTTP request fail. The old value is restored in finally so that
		// later tests can reach the server.
		System.setProperty("http.proxyPort", "1");
		try {
			device.tap("结束");
			assertTrue(device.waitFor(MotionStopHallActivity.class, 5000));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(0, server.store.list("motion_records").length());
		// A failed upload is kept in the delayed-sync table rather than in the server's records.
		Cursor delayed = query("SELECT motion_type, motion_distance FROM delay_sync_motion_data WHERE account_id=10001");
		assertEquals(2, delayed.getInt(0));
		assertEquals(170.6, delayed.getFloat(1), 0.5);
		delayed.close();
		// The ride total of 170 comes from the 170.6 m ride, kept in whole metres.
		assertEquals(170, new MotionDataPreferences(app).getTotalRideDistance());
	}

	@Test
	public void tooShortAnOutingOpensNoResult() throws Exception {
		logIn(1);
		Device device = sport();
		device.fix(39.9000, 116.4000);
		device.tap("sport_start_icon");
		// Five seconds with no second fix leave the distance at zero, which is below what an end
		// needs.
		pass(device, 5);
		device.slide("sport_slide_button");
		device.tap("结束");
		device.settle(1000);
		// A rejected end keeps the user on the sport screen with a toast, and the start icon is
		// back.
		assertTrue(device.current() instanceof SportActivity);
		assertEquals(app.getString(R.string.activity_sport_motion_distance_too_short), ShadowToast.getTextOfLatestToast());
		assertNotNull(device.find("sport_start_icon"));
	}

	@Test
	public void settingsAreSavedToTheServer() throws Exception {
		logIn(1);
		Device device = sport();
		device.tap("设置");
		assertTrue(device.current() instanceof SportSetActivity);
		// The row shows 跑步 for the type 1 that logIn stored.
		assertEquals("跑步", text(device, "sport_set_type_text"));
		device.tap("sport_set_type_row");
		device.tap("骑行");
		device.tap("sport_set_near_off");
		device.tap("确定");
		device.tap("sport_set_submit");
		assertTrue(device.waitFor(SportActivity.class, 5000));

		JSONObject account = server.store.find("accounts", "account_id", 10001);
		// After the submit, the server account and the local preferences both hold the new type.
		assertEquals(2, account.getInt("motion_type"));
		assertEquals(1, account.getInt("show_near"));
		MotionDataPreferences saved = new MotionDataPreferences(app);
		assertEquals(2, saved.getMotionType());
		assertTrue(saved.isShowNear());
	}

	@Test
	public void endPointPickedOnTheMapIsSaved() throws Exception {
		logIn(1);
		Device device = sport();
		device.fix(39.9000, 116.4000);
		device.tap("设置");
		device.tap("sport_set_end_row");
		device.tap("设置终点");
		assertTrue(device.waitFor(MotionEndPointActivity.class, 3000));
		// Settling gives the map time to centre on the fix, which is what the confirm takes as the
		// end point.
		device.settle(500);
		device.tap("titlebar_add_btn_confirm");
		assertTrue(device.waitFor(SportSetActivity.class, 3000));
		// The end point is shown as latitude and longitude with six decimals each.
		assertEquals("39.900000,116.400000", text(device, "sport_set_end_text"));
		device.tap("sport_set_submit");
		assertTrue(device.waitFor(SportActivity.class, 5000));

		JSONObject account = server.store.find("accounts", "account_id", 10001);
		assertEquals(1, account.getInt("have_motion_end"));
		assertEquals(39.9, account.getDouble("end_point_lat"), 1e-6);
		MotionDataPreferences saved = new MotionDataPreferences(app);
		assertTrue(saved.isMotionEnd());
		assertEquals("39.900000,116.400000", saved.getEndAddress());
	}

	@Test
	public void endPointScreenShowsWhetherGpsIsOn() throws Exception {
		logIn(1);
		Device device = sport();
		device.gps(true);
		device.tap("设置");
		device.tap("sport_set_end_row");
		device.tap("设置终点");
		assertTrue(device.waitFor(MotionEndPointActivity.class, 3000));
		assertEquals(R.drawable.icon_gps_active, gpsIcon(device));
		device.gps(false);
		assertEquals(R.drawable.icon_gps_inactive, gpsIcon(device));
	}

	private int gpsIcon(Device device) {
		// Reads the resource id the drawable was created from, so the active and inactive icons
		// can be told apart.
		return shadowOf(((ImageView) device.find("motion_end_point_gps_state")).getDrawable()).getCreatedFromResId();
	}

	/** What another user's phone posts to the motion server. */
	private void post(String path, String... fields) {
		HashMap<String, String> form = new HashMap<String, String>();
		// The fields are name and value pairs; an odd count makes fields[i + 1] throw on the last
		// name.
		for (int i = 0; i < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		HttpUtils.postForm(form, "utf-8", "http://www.motionserver.example/SportsOnline/Main/" + path);
	}

	@Test
	public void escortSeesThoseWhoAskedItWhileTheyAreOut() throws Exception {
		// 10201 asked 10001 to escort it (seeded), starts a walk and says it feels unsafe.
		post("MotionStart.php", "account_id", "10201", "motion_type", "0", "cur_lat", "39.9005", "cur_lng", "116.4005",
				"cur_bearing", "0");
		// Safe status 3 is what the escort screen counts as unsafe in the check below.
		post("ChangeMotionSafeStatus.php", "account_id", "10201", "safe_status", "3");
		logIn(1);
		Device device = sport();
		device.settle(1000);
		assertEquals("1", text(device, "sport_unsafe_count"));
		assertNotNull(device.find("sport_user_list_grid"));

		post("MotionStop.php", "account_id", "10201", "motion_type", "0", "motion_distance", "0", "stop_time", "");
		// After six seconds of device time, the sport screen must have dropped the stopped
		// walker's grid.
		pass(device, 6);
		device.settle(500);
		assertEquals(null, device.find("sport_user_list_grid"));
	}
}
